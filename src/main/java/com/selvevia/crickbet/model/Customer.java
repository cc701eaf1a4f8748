/*
 * Holds one customer record: an int id plus name, contact, budget, password and time kept as
 * strings, set once in the constructor and read through getters only.
 */
package com.selvevia.crickbet.model;

public class Customer {

    private int c_id;
    /**
     * Budget and time stay as text; nothing here parses or checks them.
     */
    private String c_name, c_contact, c_budget, c_password, c_time;

    public Customer(int c_id, String c_name, String c_contact, String c_budget, String c_password, String c_time) {
        this.c_id = c_id;
        this.c_name = c_name;
        this.c_contact = c_contact;
        this.c_budget = c_budget;
        this.c_password = c_password;
        this.c_time = c_time;
    }

    public int getC_id() {
        return c_id;
    }

    public String getC_name() {
        return c_name;
    }

    public String getC_contact() {
        return c_contact;
    }

    public String getC_budget() {
        return c_budget;
    }

    public String getC_password() {
        return c_password;
    }

    public String getC_time() {
        return c_time;
    }
}
