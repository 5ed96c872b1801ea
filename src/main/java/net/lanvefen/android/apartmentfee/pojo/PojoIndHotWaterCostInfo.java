package net.lanvefen.android.apartmentfee.pojo;

/**
 * One month's figures of one fee operation. Each field name matches its key in the response
 * data, and every figure is kept as a raw string.
 */
public class PojoIndHotWaterCostInfo extends PojoFeeInfo<PojoIndHotWaterCostInfo.Item> {

    public static class Item {
        private String waterHotC;

        private String waterHotP;

        public String getWaterHotC() {
            return waterHotC;
        }

        public String getWaterHotP() {
            return waterHotP;
        }
    }
}
