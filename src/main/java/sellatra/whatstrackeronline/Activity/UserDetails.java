package sellatra.whatstrackeronline.Activity;

/** The record that StartActivity pushes to the realtime database, read through its getters. */
public class UserDetails {
    private String number, name, phone;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
