package net.lanvefen.android.apartmentfee.pojo;

/**
 * One month's figures of one fee operation. Each field name matches its key in the response
 * data, and every figure is kept as a raw string.
 */
public class PojoComRepairsCostInfo extends PojoFeeInfo<PojoComRepairsCostInfo.Item> {

    public static class Item {
        private String lrefCost1;

        public String getLrefCost1() {
            return lrefCost1;
        }
    }
}
