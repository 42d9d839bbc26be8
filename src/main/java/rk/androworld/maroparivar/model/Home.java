/*
 * Holds one person's family record (an int id plus twenty string fields covering contact details,
 * relatives, marital status, work and the maternal side) and lets it pass between Android
 * components as a Parcelable. A record is filled either by the full constructor, by the setters
 * after the empty constructor, or by the Parcel constructor. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, because a Parcel stores values by position
 * and not by name. CREATOR is the static hook that the Android framework uses to rebuild single
 * records and arrays of them.
 */
package rk.androworld.maroparivar.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Home implements Parcelable {

    private int id;
    private String Name;
    private String Photo;
    private String Mobile;
    private String CurruntAddress;
    private String Address;
    private String Birthdate;
    private String Fathername;
    private String Mothername;
    private String Brothername;
    private String Sistername;
    private String Maritalstatus;
    private String Wifename;
    private String Childboyname;
    private String Childgirlname;
    private String Business;
    /**
     * Kept as free text; nothing in this class parses or checks it as a number.
     */
    private String Salary;
    private String Businessaddress;
    private String Maternal;
    private String Maternalvillage;
    /**
     * Also a String, so a count such as "5" is stored as entered and never converted to an int.
     */
    private String TotalMember;

    /**
     * Leaves id at 0 and every string null until a setter fills it.
     */
    public Home(){

    }

    /**
     * All twenty values after id are Strings matched by position, so swapping two arguments still
     * compiles and silently stores values in the wrong fields. The parameter currunt fills
     * CurruntAddress, and address fills Address.
     */
    public Home(int id, String name, String photo, String mobile, String currunt, String address, String birthdate, String fathername, String mothername, String brothername, String sistername, String maritalstatus, String wifename, String childboyname, String childgirlname, String business, String salary, String businessaddress, String maternal, String maternalvillage, String totalmember) {
        this.id = id;
        Name = name;
        Photo = photo;
        Mobile = mobile;
        CurruntAddress = currunt;
        Address = address;
        Birthdate = birthdate;
        Fathername = fathername;
        Mothername = mothername;
        Brothername = brothername;
        Sistername = sistername;
        Maritalstatus = maritalstatus;
        Wifename = wifename;
        Childboyname = childboyname;
        Childgirlname = childgirlname;
        Business = business;
        Salary = salary;
        Businessaddress = businessaddress;
        Maternal = maternal;
        Maternalvillage = maternalvillage;
        // TotalMember is the last argument, matching its last place in the Parcel layout.
        TotalMember=totalmember;
    }

    public String getTotalMember() {
        return TotalMember;
    }

    public void setTotalMember(String totalMember) {
        TotalMember = totalMember;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getCurruntAddress() {
        return CurruntAddress;
    }

    public void setCurruntAddress(String currunt) {
        CurruntAddress = currunt;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getBirthdate() {
        return Birthdate;
    }

    public void setBirthdate(String birthdate) {
        Birthdate = birthdate;
    }

    public String getFathername() {
        return Fathername;
    }

    public void setFathername(String fathername) {
        Fathername = fathername;
    }

    public String getMothername() {
        return Mothername;
    }

    public void setMothername(String mothername) {
        Mothername = mothername;
    }

    public String getBrothername() {
        return Brothername;
    }

    public void setBrothername(String brothername) {
        Brothername = brothername;
    }

    public String getSistername() {
        return Sistername;
    }

    public void setSistername(String sistername) {
        Sistername = sistername;
    }

    public String getMaritalstatus() {
        return Maritalstatus;
    }

    public void setMaritalstatus(String maritalstatus) {
        Maritalstatus = maritalstatus;
    }

    public String getWifename() {
        return Wifename;
    }

    public void setWifename(String wifename) {
        Wifename = wifename;
    }

    public String getChildboyname() {
        return Childboyname;
    }

    public void setChildboyname(String childboyname) {
        Childboyname = childboyname;
    }

    public String getChildgirlname() {
        return Childgirlname;
    }

    public void setChildgirlname(String childgirlname) {
        Childgirlname = childgirlname;
    }

    public String getBusiness() {
        return Business;
    }

    public void setBusiness(String business) {
        Business = business;
    }

    public String getSalary() {
        return Salary;
    }

    public void setSalary(String salary) {
        Salary = salary;
    }

    public String getBusinessaddress() {
        return Businessaddress;
    }

    public void setBusinessaddress(String businessaddress) {
        Businessaddress = businessaddress;
    }

    public String getMaternal() {
        return Maternal;
    }

    public void setMaternal(String maternal) {
        Maternal = maternal;
    }

    public String getMaternalvillage() {
        return Maternalvillage;
    }

    public void setMaternalvillage(String maternalvillage) {
        Maternalvillage = maternalvillage;
    }

    /**
     * Reads the int first and then the strings in exactly the order writeToParcel wrote them. Each
     * new field must be added at the same position in both methods, or every later value shifts
     * into the wrong field with no error. Null strings written by writeString come back as null
     * here. The constructor is only reached through CREATOR.
     */
    protected Home(Parcel in) {
        id = in.readInt();
        Name = in.readString();
        Photo = in.readString();
        Mobile = in.readString();
        CurruntAddress = in.readString();
        Address = in.readString();
        Birthdate = in.readString();
        Fathername = in.readString();
        Mothername = in.readString();
        Brothername = in.readString();
        Sistername = in.readString();
        Maritalstatus = in.readString();
        Wifename = in.readString();
        Childboyname = in.readString();
        Childgirlname = in.readString();
        Business = in.readString();
        Salary = in.readString();
        Businessaddress = in.readString();
        Maternal = in.readString();
        Maternalvillage = in.readString();
        TotalMember=in.readString();
    }

    @Override
    public int describeContents() {
        // The result is a bitmask of special contents such as file descriptors. It is 0 because
        // the record holds only an int and strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(Name);
        dest.writeString(Photo);
        dest.writeString(Mobile);
        dest.writeString(CurruntAddress);
        dest.writeString(Address);
        dest.writeString(Birthdate);
        dest.writeString(Fathername);
        dest.writeString(Mothername);
        dest.writeString(Brothername);
        dest.writeString(Sistername);
        dest.writeString(Maritalstatus);
        dest.writeString(Wifename);
        dest.writeString(Childboyname);
        dest.writeString(Childgirlname);
        dest.writeString(Business);
        dest.writeString(Salary);
        dest.writeString(Businessaddress);
        dest.writeString(Maternal);
        dest.writeString(Maternalvillage);
        dest.writeString(TotalMember);
    }

    /**
     * Parcelable requires a public static field named CREATOR. Nothing in this class refers to it,
     * which is why the unused warning is suppressed.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Home> CREATOR = new Parcelable.Creator<Home>() {
        @Override
        public Home createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which consumes the values in the write order.
            return new Home(in);
        }

        @Override
        public Home[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for the framework to
            // fill when it unparcels a list of records.
            return new Home[size];
        }
    };
}
