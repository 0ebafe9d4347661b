package com.cylario.software.entity;

import java.math.BigDecimal;

/**
 * The user's credits.
 */
public class Integral {

    /** A credit the user holds: its total and which credit it is. */
    public static class CreditBean {
        /**
         * BigDecimal keeps exact decimals, so 0.1 + 0.2 stays 0.3. Compare amounts with compareTo,
         * because equals also checks scale and treats 1.0 and 1.00 as different.
         */
        private BigDecimal total_amount;
        private Credit credit;

        public BigDecimal getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(BigDecimal total_amount) {
            this.total_amount = total_amount;
        }

        public Credit getCredit() {
            return credit;
        }

        public void setCredit(Credit credit) {
            this.credit = credit;
        }
    }

    /** A kind of credit, with its name and logo. */
    public static class Credit {
        private String credit_name;
        private String logo;

        public String getCredit_name() {
            return credit_name;
        }

        public void setCredit_name(String credit_name) {
            this.credit_name = credit_name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }
}
