/*
 * Worker thread that builds a product model on the application context, runs its loadData and
 * closes it, so the load runs off the thread that starts it.
 */
package com.ixsalia.product.retail;

import com.ixsalia.product.models.RetailProductBusinessModel;

class BusinessModelThread extends Thread {
    final RetailProductList productList;

    BusinessModelThread(RetailProductList retailProductList) {
        this.productList = retailProductList;
    }

    @Override
    public void run() {
        RetailProductBusinessModel newTask = new RetailProductBusinessModel(productList.getApplicationContext());
        newTask.loadData();
        newTask.close();
    }
}
