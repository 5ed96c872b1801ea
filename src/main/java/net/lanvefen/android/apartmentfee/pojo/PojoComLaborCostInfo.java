package net.lanvefen.android.apartmentfee.pojo;

/**
 * One month's figures of one fee operation. Each field name matches its key in the response
 * data, and every figure is kept as a raw string.
 */
public class PojoComLaborCostInfo extends PojoFeeInfo<PojoComLaborCostInfo.Item> {

    public static class Item {
        private String pay;

        private String sundryCost;

        private String bonus;

        private String pension;

        private String accidentPremium;

        private String employPremium;

        private String nationalPension;

        private String healthPremium;

        private String welfareBenefit;

        public String getPay() {
            return pay;
        }

        public String getSundryCost() {
            return sundryCost;
        }

        public String getBonus() {
            return bonus;
        }

        public String getPension() {
            return pension;
        }

        public String getAccidentPremium() {
            return accidentPremium;
        }

        public String getEmployPremium() {
            return employPremium;
        }

        public String getNationalPension() {
            return nationalPension;
        }

        public String getHealthPremium() {
            return healthPremium;
        }

        public String getWelfareBenefit() {
            return welfareBenefit;
        }
    }
}
