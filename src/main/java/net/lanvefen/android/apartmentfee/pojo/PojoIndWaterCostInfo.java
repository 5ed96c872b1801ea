package net.lanvefen.android.apartmentfee.pojo;

/**
 * One month's figures of one fee operation. Each field name matches its key in the response
 * data, and every figure is kept as a raw string.
 */
public class PojoIndWaterCostInfo extends PojoFeeInfo<PojoIndWaterCostInfo.Item> {

    public static class Item {
        private String waterCoolC;

        private String waterCoolP;

        public String getWaterCoolC() {
            return waterCoolC;
        }

        public String getWaterCoolP() {
            return waterCoolP;
        }
    }
}
