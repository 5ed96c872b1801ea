package net.lanvefen.android.apartmentfee.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * The complexes of one legal dong, read from response.body.items.item when it holds an array.
 * Each field name matches its key in the response data.
 */
public class PojoLegaldongAptList {
    private Response<List<Item>> response;

    public Response<List<Item>> getResponse() {
        return response;
    }

    /**
     * The nesting down to items.item, whose type is an array here and a single object in
     * PojoLegaldongAptListOne.
     */
    public static class Response<T> {
        private Body<T> body;

        public Body<T> getBody() {
            return body;
        }
    }

    public static class Body<T> {
        private Items<T> items;

        public Items<T> getItems() {
            return items;
        }
    }

    public static class Items<T> {
        private T item;

        public T getItem() {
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
