package net.lanvefen.android.apartmentfee.pojo;

/**
 * One month's figures of one fee operation. Each field name matches its key in the response
 * data, and every figure is kept as a raw string.
 */
public class PojoComConsignManageFeeInfo extends PojoFeeInfo<PojoComConsignManageFeeInfo.Item> {

    public static class Item {
        private String manageCost;

        public String getManageCost() {
            return manageCost;
        }
    }
}
