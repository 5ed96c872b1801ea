package net.lanvefen.android.apartmentfee.pojo;

/**
 * The same answer as PojoLegaldongAptList for a legal dong with exactly one complex, where
 * response.body.items.item holds a single object instead of an array.
 */
public class PojoLegaldongAptListOne {
    private PojoLegaldongAptList.Response<Item> response;

    public PojoLegaldongAptList.Response<Item> getResponse() {
        return response;
    }

    public static class Item extends PojoLegaldongAptList.Item {
    }
}
