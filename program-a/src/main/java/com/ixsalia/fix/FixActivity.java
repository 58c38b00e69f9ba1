/*
 * Repair screen whose buttons run fixes on a StockPriceFixModel or open the stock-price export and
 * log screens. onCreate sets the layout and title, wires listeners in initView, then creates the
 * model. Click handlers run only after onCreate returns, so the model is set before any fix case
 * uses it. Each click is reported to TrackViewHelper before it is dispatched on the view ID.
 */
package com.ixsalia.fix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;

public class FixActivity extends ActivityRoot implements View.OnClickListener {
   /**支付方式错误*/
   private Button btn_fix_payType;
   /**
    * Shared by the fix cases in onClick; created at the end of onCreate.
    */
   private StockPriceFixModel fixModel;
   private Context mContext;

   private void initView() {
      btn_fix_payType=(Button)findViewById(R.id.btn_fix_payType);
      btn_fix_payType.setOnClickListener(this);
      findViewById(R.id.btn_fix_export_qty).setOnClickListener(this);
      findViewById(R.id.btn_fix_log).setOnClickListener(this);
      findViewById(R.id.btn_fix_export_stockPrice).setOnClickListener(this);
   }

   @Override
   public void onClick(View v) {
      TrackViewHelper.trackViewOnClick(v);
      switch (v.getId()) {
         case R.id.btn_fix_qtyNull:
            //修正商品库存表中，商品数量为null的数据
            fixModel.resetStockQuantities();
            break;
         case R.id.btn_fix_payType:
            // This button is stored in btn_fix_payType, yet it calls resetBankAccount.
            fixModel.resetBankAccount();
            break;
         case R.id.btn_fix_export_qty:
            fixModel.reverseImportedStock();
            break;
         case R.id.btn_fix_export_stockPrice:
            //导出商品数量和成本单价出错的商品信息,并导出为excel。
            startActivity(new Intent(this, FixProductStockPriceActivity.class));
            break;
         case R.id.btn_fix_log:
            //打印日志
            startActivity(new Intent(this, LogCatActivity.class));
            break;
      }
   }
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      mContext = this;
      setContentViewSetCustomTitle(R.layout.activity_fix);
      setTitleTextView("修复页面");
      initView();
      // Uses the activity as its context.
      fixModel=new StockPriceFixModel(mContext);
   }

}
