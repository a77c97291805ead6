package sellatra.whatstrackeronline.Database;

/** One row of the result list: the day, online time, offline time and duration. */
public class Contact {
    final String day, online, offline, duration;

    public Contact(String day, String online, String offline, String duration) {
        this.day = day;
        this.online = online;
        this.offline = offline;
        this.duration = duration;
    }
}
