package net.lanvefen.android.apartmentfee.pojo;

/**
 * The same answer as PojoLegaldongAptList for a legal dong with exactly one complex, where
 * response.body.items.item holds a single object instead of an array.
 */
public class PojoLegaldongAptListOne {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {
        private Body body;

        public Body getBody() {
            return body;
        }
    }

    public static class Body {
        private Items items;

        public Items getItems() {
            return items;
        }
    }

    public static class Items {
        private Item item;

        public Item getItem() {
            return item;
        }
    }

    public static class Item extends PojoLegaldongAptList.Item {
    }
}
