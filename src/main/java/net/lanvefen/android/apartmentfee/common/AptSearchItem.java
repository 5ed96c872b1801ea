package net.lanvefen.android.apartmentfee.common;

/**
 * One legal dong found by the address search: its code and its address.
 */
public class AptSearchItem {
    public final String loadCode;
    public final String address;

    public AptSearchItem(String loadCode, String address) {
        this.loadCode = loadCode;
        this.address = address;
    }
}
