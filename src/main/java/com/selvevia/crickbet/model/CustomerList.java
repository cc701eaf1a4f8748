/*
 * Process-wide in-memory cache of customers downloaded from the server, shared between screens
 * through a lazily created singleton. Customers are added one at a time and deduplicated by id.
 * The same backing list is handed out directly, so a change made through any reference shows
 * everywhere. A selected-customer slot lets one screen hand a chosen entry to another.
 */
package com.selvevia.crickbet.model;

import java.util.ArrayList;

public class CustomerList {

    private static CustomerList _instance;

    private ArrayList<Customer> list=new ArrayList<Customer>();
    private Customer selectedCustomer=null;



    private CustomerList(){


    }


    public static CustomerList getInstance(){
        if (_instance==null){
            _instance=new CustomerList();
        }
        return _instance;
    }


    public void addCustomer(Customer customer){

        // Duplicate ids are ignored and the first entry stored for an id wins, so refetching the
        // same server list does not grow the cache.
        if (!isCustomerExists(customer.getC_id()))
            list.add(customer);
    }

    private boolean isCustomerExists(int c_id){
        for (Customer customer:list){
            if (customer.getC_id()==c_id){

                return true;
            }

        }
        return false;
    }


    /**
     * Returns the live list, not a copy.
     */
    public  ArrayList<Customer> getCustomerlist(){
        return  list;
    }


    public  ArrayList<String> getCustomerNames(){
        ArrayList<String> arraylist=new ArrayList<>();
        for (Customer customer:list){
            arraylist.add(customer.getC_name());
        }
        return arraylist;
    }



    /**
     * Appends one block per customer, for example "NAME : A \nCONTACT : 12, \n\n". An empty cache
     * yields an empty builder.
     */
    public  StringBuilder getCustomerNamesAndContacts(){

        StringBuilder list_str = new StringBuilder();

        for (Customer customer:list){
            list_str.append("NAME : ").append(customer.getC_name()).append(" \n");
            list_str.append("CONTACT : ").append(customer.getC_contact()).append(", \n\n");

        }
        return list_str;
    }



    /**
     * Linear scan on the exact, case-sensitive name. Returns the id of the first match, or -1 when
     * nothing matches.
     */
    public int getCustomerID(String name){

        for (Customer customer:list){

            if(customer.getC_name().equals(name)){

                return customer.getC_id();
            }
        }

        return -1;
    }



    public int getListSize(){
        return list.size();
    }



    public void setSelectedCustomer(Customer customer){
        selectedCustomer=customer;
    }

    public Customer getSelectedCustomer(){
        return selectedCustomer;
    }


    public void clearList() {
        if (list != null && list.size() > 0) {
            list.clear();
        }
    }
}
