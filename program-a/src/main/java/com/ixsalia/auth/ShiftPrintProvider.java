/*
 * Supplies the print planner with shift-report pieces: content builder, type resolver, a "shift"
 * reprint filter, config loaded from the stored Context, and per-type job builders. isCashDrawer
 * marks four data classes under the "shift" key. printCashSummary appends an optional block of
 * three payment-status counts to a PrintContentBuilder.
 */
package com.ixsalia.auth;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.print.PrintConfigLoader;
import com.ixsalia.print.PrintFilters;
import com.ixsalia.print.PrintJobFactoryProvider;
import com.ixsalia.print.PrintJobPlanner.PrintConfig;
import com.ixsalia.print.PrintJobPlanner.PrintFactory;
import com.ixsalia.print.PrintJobPlanner.PrintFilter;
import com.ixsalia.print.PrintJobPlanner.PrintHelper;
import com.ixsalia.print.PrintJobPlanner.PrintProvider;
import com.ixsalia.print.PrintPlanResolverProvider;
import com.ixsalia.print.content.PrintContentBuilder;
import com.ixsalia.print.printtype.PrintTypeRegistry;
import com.ixsalia.sapphire.R;

public class ShiftPrintProvider implements PrintProvider {
    Context context;

    public ShiftPrintProvider(Context context){
        this.context = context;
    }

    @Override
    public PrintHelper createContentBuilder() {
        // The view is handed this provider, so it can reach the stored Context and
        // printCashSummary.
        return new OnlinePayReportView(this);
    }

    @Override
    public PrintFactory createExtraFactory() {
        return PrintPlanResolverProvider.newPrintTypeResolver();
    }

    @Override
    public PrintFilter createFilter() {
        return PrintFilters.forReprintType("shift");
    }

    @Nullable
    @Override
    public PrintJobBuilder getOverride(Class data, String key) {
        // Only keys in PrintTypeRegistry.PRINT_TYPES get a builder; any other key returns null.
        if(PrintTypeRegistry.PRINT_TYPES.contains(key)){
            return PrintJobFactoryProvider.newPrintJobBuilder();
        }
        return null;
    }

    @Override
    public PrintConfig createValidatorFactory() {
        return PrintConfigLoader.load(context);
    }

    @Override
    public boolean isCashDrawer(Class data, String key) {
        // isAssignableFrom is true when data is one of these classes or a subclass of one.
        // A null data with "shift" throws.
        if("shift".equals(key) && SalesPeriodData.class.isAssignableFrom(data)){
            return true;
        } else if("shift".equals(key) && CashSummaryData.class.isAssignableFrom(data)){
            return true;
        }else if("shift".equals(key) && CashSummaryReport.class.isAssignableFrom(data)){
            return true;
        }else if("shift".equals(key) && UserReportInfo.class.isAssignableFrom(data)){
            return true;
        }
        // Any key other than "shift" ends here, as does "shift" with a class outside the four.
        return false;
    }

    /**
     * Expects exactly three counts: index 0 processing, 1 success, 2 failure; a null array or any
     * other length prints nothing.
     */
    public void printCashSummary(double[] mDetailData , PrintContentBuilder printContentBuilder){
        if(mDetailData==null || mDetailData.length!=3){
            return;
        }
        boolean showStart = mDetailData[0]>0;
        boolean showSuccess = mDetailData[1]>0;
        boolean showFailure = mDetailData[2]>0;
        // With all three counts zero or negative nothing is appended, not even the separator, e.g.
        // {0,0,0} prints nothing while {0,2,0} prints the header and only the success row.
        if(!(showStart || showSuccess || showFailure)){
            return;
        }

        // The separator and header come before any row, so they appear only when at least one row
        // follows.
        printContentBuilder.appendSeparator('-');
        printContentBuilder.appendLine(context.getString(R.string.confirmation_completed));

        if(showStart) {
            // Counts print via String.valueOf on a double, so 3 shows as "3.0".
            printContentBuilder.appendRow(RootApplication.getApplication().getString(R.string.payment_status_processing), String.valueOf(mDetailData[0]));
        }
        if(showSuccess) {
            printContentBuilder.appendRow(RootApplication.getApplication().getString(R.string.successful_payment_status), String.valueOf(mDetailData[1]));
        }
        if(showFailure) {
            printContentBuilder.appendRow(RootApplication.getApplication().getString(R.string.payment_status_failure), String.valueOf(mDetailData[2]));
        }
    }
}
