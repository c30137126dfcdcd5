/*
 * Groups income figures for four periods (yesterday, sevenDay, today and thirty), each a separate
 * nested bean with the same two string fields: estimatedCommission and numberOfPayments. The field
 * names match the keys of the sample JSON in the class comment. Getters and setters store and
 * return references with no logic, so a period that was never set reads as null.
 */
package com.bridaro.cps.shoping.model;

public class MyIncomeFootModel {

    /**
     * sevenDay : {"estimatedCommission":"104.7","numberOfPayments":"48"}
     * thirty : {"estimatedCommission":"128.6","numberOfPayments":"70"}
     * today : {"estimatedCommission":"14.2","numberOfPayments":"16"}
     * yesterday : {"estimatedCommission":"104.7","numberOfPayments":"48"}
     */

    private YesterdayBean yesterday;
    /**
     * Like yesterday, these stay null until set, so callers reading a nested value must check the
     * period object first.
     */
    private SevenDayBean sevenDay;
    private TodayBean today;
    private ThirtyBean thirty;

    public YesterdayBean getYesterday() {
        return yesterday;
    }

    public void setYesterday(YesterdayBean yesterday) {
        this.yesterday = yesterday;
    }

    public SevenDayBean getSevenDay() {
        return sevenDay;
    }

    public void setSevenDay(SevenDayBean sevenDay) {
        this.sevenDay = sevenDay;
    }

    public TodayBean getToday() {
        return today;
    }

    public void setToday(TodayBean today) {
        this.today = today;
    }

    public ThirtyBean getThirty() {
        return thirty;
    }

    public void setThirty(ThirtyBean thirty) {
        this.thirty = thirty;
    }

    /**
     * Amounts like 104.7 and counts like 48 are kept as strings, so any sum or comparison needs
     * parsing by the caller.
     */
    public static class YesterdayBean {
        /**
         * estimatedCommission : 104.7
         * numberOfPayments : 48
         */

        private String estimatedCommission;
        /**
         * A count such as "48" is a string and is never checked for being numeric.
         */
        private String numberOfPayments;

        /**
         * Returns the stored string as is, with no formatting or default for null.
         */
        public String getNumberOfPayments() {
            return numberOfPayments;
        }

        public void setNumberOfPayments(String numberOfPayments) {
            this.numberOfPayments = numberOfPayments;
        }

        public String getEstimatedCommission() {
            return estimatedCommission;
        }

        public void setEstimatedCommission(String estimatedCommission) {
            this.estimatedCommission = estimatedCommission;
        }
    }

    /**
     * Has the same shape as YesterdayBean but is a distinct type, so one cannot be passed where
     * the other is expected.
     */
    public static class SevenDayBean {
        /**
         * estimatedCommission : 104.7
         * numberOfPayments : 48
         */

        private String estimatedCommission;
        private String numberOfPayments;

        public String getNumberOfPayments() {
            return numberOfPayments;
        }

        public void setNumberOfPayments(String numberOfPayments) {
            this.numberOfPayments = numberOfPayments;
        }

        public String getEstimatedCommission() {
            return estimatedCommission;
        }

        public void setEstimatedCommission(String estimatedCommission) {
            this.estimatedCommission = estimatedCommission;
        }
    }

    /**
     * The sample gives 14.2 with 16 payments; the figures are stored exactly as received.
     */
    public static class TodayBean {
        /**
         * estimatedCommission : 14.2
         * numberOfPayments : 16
         */

        private String estimatedCommission;
        private String numberOfPayments;

        public String getNumberOfPayments() {
            return numberOfPayments;
        }

        public void setNumberOfPayments(String numberOfPayments) {
            this.numberOfPayments = numberOfPayments;
        }

        public String getEstimatedCommission() {
            return estimatedCommission;
        }

        public void setEstimatedCommission(String estimatedCommission) {
            this.estimatedCommission = estimatedCommission;
        }
    }

    /**
     * Holds the thirty-day figures; the sample gives 128.6 with 70 payments.
     */
    public static class ThirtyBean {
        /**
         * estimatedCommission : 128.6
         * numberOfPayments : 70
         */

        private String estimatedCommission;
        private String numberOfPayments;

        public String getNumberOfPayments() {
            return numberOfPayments;
        }

        public void setNumberOfPayments(String numberOfPayments) {
            this.numberOfPayments = numberOfPayments;
        }

        public String getEstimatedCommission() {
            return estimatedCommission;
        }

        public void setEstimatedCommission(String estimatedCommission) {
            this.estimatedCommission = estimatedCommission;
        }
    }
}
