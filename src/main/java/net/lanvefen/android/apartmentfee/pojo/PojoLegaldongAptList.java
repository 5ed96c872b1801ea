package net.lanvefen.android.apartmentfee.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * The complexes of one legal dong, read from response.body.items.item when it holds an array.
 * Each field name matches its key in the response data.
 */
public class PojoLegaldongAptList {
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
        private List<Item> item;

        public List<Item> getItem() {
            return item;
        }
    }

    /**
     * Serializable, because the apartment history stores it as a blob.
     */
    public static class Item implements Serializable {
        private static final long serialVersionUID = 1L;

        private String kaptCode;

        private String kaptName;

        public String getKaptCode() {
            return kaptCode;
        }

        public void setKaptCode(String kaptCode) {
            this.kaptCode = kaptCode;
        }

        public String getKaptName() {
            return kaptName;
        }

        public void setKaptName(String kaptName) {
            this.kaptName = kaptName;
        }
    }
}
