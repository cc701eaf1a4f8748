/*
 * Singleton in-memory list of TestModel entries keyed by reg id. It has the same add, lookup and
 * selection pattern as CustomerList, and adds sorting by count and position lookup. Adding skips
 * reg ids already present. The live backing list is returned rather than a copy, so sorting
 * reorders what every holder of the list sees, and positions found earlier can go stale.
 */
package com.selvevia.crickbet.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TestModelList {

    private static TestModelList _instance;

    private ArrayList<TestModel> list=new ArrayList<>();
    private TestModel selectedCustomer=null;



    private TestModelList(){
    }


    public static TestModelList getInstance(){
        if (_instance==null){
            _instance=new TestModelList();
        }
        return _instance;
    }


    public void addTestData(TestModel testData){
        // Entries whose reg id is already stored are dropped, so only the first entry for an id
        // counts.
        if (!isCustomerExists(testData.getReg_id()))
            list.add(testData);
    }

    private boolean isCustomerExists(int c_id){

        for (TestModel customer:list){
            if (customer.getReg_id()==c_id){
                return true;
            }
        }
        return false;
    }


    public ArrayList<TestModel> getList(){
        return  list;
    }


    public ArrayList<TestModel> getdescendingOrderListBasedOnCount(){
        // Sorts the shared list in place, highest count first. For counts 3 and 7, compare returns
        // 7 - 3 = 4, which is positive, so the count-7 entry goes first. Equal counts keep their
        // relative order because Collections.sort is stable.
        Collections.sort(list, new Comparator<TestModel>() {
            @Override
            public int compare(TestModel user1, TestModel user2)
            {
               return user2.getCount()-user1.getCount();
               }
               });
        return  list;
    }

    public  ArrayList<String> getCustomerNames(){
        ArrayList<String> arraylist=new ArrayList<>();
        for (TestModel customer:list){
            arraylist.add(customer.getReg_name());
        }
        return arraylist;
    }


    /**
     * Returns the reg id of the first entry whose name matches exactly, or -1.
     */
    public int getCustomerID(String name){

        for (TestModel customer:list){
            if(customer.getReg_name().equals(name)){
                return customer.getReg_id();
            }
        }

        return -1;
    }



    /**
     * Gives the index in the current order, which changes after
     * getdescendingOrderListBasedOnCount. Returns -1 when the id is absent.
     */
    public int getListPosition(int id){

        for (int i = 0; i<list.size(); i++){
            if (list.get(i).getReg_id() == id){
                return i;
            }
        }

        return -1;
    }


    public int getListSize(){
        return list.size();
    }



    public void setSelectedCustomer(TestModel user_data){
        selectedCustomer=user_data;
    }

    public TestModel getSelectedCustomer(){
        return selectedCustomer;
    }


    public void clearList() {
        if (list != null && list.size() > 0) {
            list.clear();
        }
    }
}
