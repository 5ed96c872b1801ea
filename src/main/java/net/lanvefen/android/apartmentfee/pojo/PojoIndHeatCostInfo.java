package net.lanvefen.android.apartmentfee.pojo;

/**
 * One month's figures of one fee operation. Each field name matches its key in the response
 * data, and every figure is kept as a raw string.
 */
public class PojoIndHeatCostInfo extends PojoFeeInfo<PojoIndHeatCostInfo.Item> {

    public static class Item {
        private String heatC;

        private String heatP;

        public String getHeatC() {
            return heatC;
        }

        public String getHeatP() {
            return heatP;
        }
    }
}
