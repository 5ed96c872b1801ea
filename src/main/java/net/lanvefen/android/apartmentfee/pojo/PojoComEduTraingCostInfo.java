package net.lanvefen.android.apartmentfee.pojo;

/**
 * One month's figures of one fee operation. Each field name matches its key in the response
 * data, and every figure is kept as a raw string.
 */
public class PojoComEduTraingCostInfo extends PojoFeeInfo<PojoComEduTraingCostInfo.Item> {

    public static class Item {
        private String eduCost;

        public String getEduCost() {
            return eduCost;
        }
    }
}
