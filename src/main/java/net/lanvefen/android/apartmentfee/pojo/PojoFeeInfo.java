package net.lanvefen.android.apartmentfee.pojo;

/**
 * The response, body and item nesting shared by every fee operation; each fee class names its own
 * item type, so response.body.item parses straight into it.
 */
public class PojoFeeInfo<T> {
    private Response<T> response;

    public Response<T> getResponse() {
        return response;
    }

    public static class Response<T> {
        private Body<T> body;

        public Body<T> getBody() {
            return body;
        }
    }

    public static class Body<T> {
        private T item;

        public T getItem() {
            return item;
        }
    }
}
