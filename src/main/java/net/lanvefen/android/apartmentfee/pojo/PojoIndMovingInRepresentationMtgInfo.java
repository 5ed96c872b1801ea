package net.lanvefen.android.apartmentfee.pojo;

/**
 * One month's figures of one fee operation. Each field name matches its key in the response
 * data, and every figure is kept as a raw string.
 */
public class PojoIndMovingInRepresentationMtgInfo extends PojoFeeInfo<PojoIndMovingInRepresentationMtgInfo.Item> {

    public static class Item {
        private String preMeet;

        public String getPreMeet() {
            return preMeet;
        }
    }
}
