/*
 * Shows the quote categories as a one-column list over a random background image, and keeps that
 * list in step with in-app purchases. onCreate registers this activity with the shared ShopManager
 * and starts its connection, then builds the list from Utils.quoteCategories and hands it to
 * QuoteCategoryAdapter. Every shop callback and every onStart rebuilds the list through
 * refreshRecyclerView, so purchase state is re-read from Utils each time.
 */
package com.selrovik.mmaquotes.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.selrovik.mmaquotes.R;
import com.selrovik.mmaquotes.model.QuoteCategory;
import com.selrovik.mmaquotes.model.QuoteCategoryAdapter;
import com.selrovik.mmaquotes.model.ShopManager;
import com.selrovik.mmaquotes.model.ShopProduct;
import com.selrovik.mmaquotes.utils.Utils;

import java.util.ArrayList;

public class MenuActivity extends AppCompatActivity implements ShopManager.ShopManagerListener {

    private ArrayList<QuoteCategory> quoteCategoryList;
    private QuoteCategoryAdapter quoteCategoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the layout inflated
        // below already uses AppTheme.
        setTheme(R.style.AppTheme);


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        // The listener is set before the connection starts, so callbacks raised by the connection
        // reach this activity.
        ShopManager.getSharedInstance().setListener(this);
        ShopManager.getSharedInstance().startConnection();

        setRandomBackgroundImage();

        quoteCategoryList = Utils.quoteCategories(this);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        quoteCategoryAdapter = new QuoteCategoryAdapter(quoteCategoryList, this);
        // A span count of 1 puts one category on each row.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(quoteCategoryAdapter);
    }




    /**
     * Returns the array's element count; a null array throws NullPointerException.
     */
    public static int arrayTest(int[] test )
    {

    	return test.length;

    }

    

    /**
     * Builds a fresh list rather than patching the old one, so the whole adapter is redrawn with
     * notifyDataSetChanged.
     */
    private void refreshRecyclerView() {
        this.quoteCategoryList = Utils.quoteCategories(this);
        quoteCategoryAdapter.setQuoteCategoryList(quoteCategoryList);
        quoteCategoryAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onStart() {
        super.onStart();

        // Registers again on every start, because the settings screen also registers itself with
        // the same shared ShopManager.
        ShopManager.getSharedInstance().setListener(this);
         refreshRecyclerView();

    }

    private void setRandomBackgroundImage() {
        ImageView backView = findViewById(R.id.backgroundImage);
        int id = Utils.randomBackgroundImage();
        backView.setImageResource(id);
    }

    @Override
    public void productDetailsDownloaded() {
        refreshRecyclerView();
    }

    @Override
    public void purchasedProductsDownloaded() {
        refreshRecyclerView();
    }

    @Override
    public void productPurchased(ShopProduct.ProductType productType) {
        refreshRecyclerView();
    }


    /**
     * Uses plain int arithmetic, so overflow wraps, e.g. Integer.MAX_VALUE + 1 gives
     * Integer.MIN_VALUE.
     */
    public static  int add (int a , int b)
    {
    	return a+b;
    }
    
    
    
    
}
