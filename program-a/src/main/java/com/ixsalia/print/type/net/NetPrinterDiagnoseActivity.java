/*
 * Runs a series of diagnostic checks against one network printer whose IP arrives as an Intent
 * extra. onCreate builds the views; init then reads the IP, builds a DiagnoseRunner whose tasks
 * are each bound to a step view holder, and starts it. The runner is stopped and dropped in
 * onDestroy, and also before it is replaced.
 */
package com.ixsalia.print.type.net;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.ixsalia.print.diagnose.DiagnoseRunner;
import com.ixsalia.print.diagnose.DiagnoseViewHolder;
import com.ixsalia.print.type.net.steps.NetworkCheckStep;
import com.ixsalia.print.type.net.steps.PrinterStatusStep;
import com.ixsalia.print.type.net.steps.StepFiveListener;
import com.ixsalia.print.type.net.steps.StepFourListener;
import com.ixsalia.print.type.net.steps.StepThreeListener;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.vip.R;

public class NetPrinterDiagnoseActivity extends ActivityRoot {
    /**
     * Extra key under which start() stores the printer IP and init reads it back.
     */
    public static final String KEY_IP = "ip";
    String ip;
    TitleBar2 titleBar;
    DiagnoseRunner runner;
    DiagnoseViews content;

    private void init() {
        String extra = getIntent().getStringExtra(KEY_IP);
        // setupViews has already set the diagnose title, so this gives the title, a colon and the
        // IP. It runs before the null check, so a missing extra still appends text before finish.
        titleBar.tvTitle.setText(titleBar.tvTitle.getText() + ": " + extra);
        if (extra == null) {
            finish();
        } else {
            ip = extra;
            setupRunner();
            runner.start();
        }
    }

    private void setupRunner() {
        // Stops and drops any existing runner before a new one is built.
        if (runner != null) {
            runner.stop();
            runner = null;
        }
        runner = new DiagnoseRunner();
        // Tasks are added in this order: network check, printer status, StepFourListener,
        // StepFiveListener, StepThreeListener, then DiagnoseStepListener. The step3, step4 and
        // step5 holders are bound to the StepFour, StepFive and StepThree listeners in that order.
        NetworkCheckStep networkCheckStep = new NetworkCheckStep(this, ip);
        content.step1.bindTask(networkCheckStep);
        runner.addTask(networkCheckStep);
        PrinterStatusStep printerStatusStep = new PrinterStatusStep(this);
        content.step2.bindTask(printerStatusStep);
        runner.addTask(printerStatusStep);
        StepFourListener stepFourListener = new StepFourListener(this);
        content.step3.bindTask(stepFourListener);
        runner.addTask(stepFourListener);
        StepFiveListener stepFiveListener = new StepFiveListener(this, ip);
        content.step4.bindTask(stepFiveListener);
        runner.addTask(stepFiveListener);
        StepThreeListener stepThreeListener = new StepThreeListener(this, ip);
        content.step5.bindTask(stepThreeListener);
        runner.addTask(stepThreeListener);
        // This last task receives the network check step itself and has no view holder of its own.
        runner.addTask(new DiagnoseStepListener(this, networkCheckStep));
    }

    private void setupViews() {
        titleBar.tvTitle.setText(getString(R.string.diagnose_net_printer_title));
        titleBar.primaryAction.setVisibility(View.GONE);
        titleBar.secondaryAction.setVisibility(View.GONE);
    }

    /**
     * The ip given here becomes the KEY_IP extra; init finishes the screen if that extra is
     * absent.
     */
    public static void start(Context c, String ip) {
        Intent intent = new Intent(c, NetPrinterDiagnoseActivity.class);
        intent.putExtra(KEY_IP, ip);
        c.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before DiagnoseViews.create calls setContentView, as Android requires for
        // window features.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        content = DiagnoseViews.create(getWindow());
        titleBar = TitleBar2.create(this);

        setupViews();
        setListeners();
        init();
    }

    private void setListeners() {
    }

    @Override
    protected void onDestroy() {
        // The null check covers a screen that finished in init without ever building a runner.
        if (runner != null) {
            runner.stop();
            runner = null;
        }
        super.onDestroy();
    }

    private static class DiagnoseViews {
        public View root;
        DiagnoseViewHolder step1;
        DiagnoseViewHolder step2;
        DiagnoseViewHolder step3;
        DiagnoseViewHolder step4;
        DiagnoseViewHolder step5;

        /**
         * Wraps each of the five step layouts under root in a DiagnoseViewHolder, to which
         * setupRunner binds a task.
         */
        public DiagnoseViews(View root) {
            this.root = root;
            step1 = new DiagnoseViewHolder(ViewUtils.findViewInView(root, com.ixsalia.sapphire.R.id.layout_step1));
            step2 = new DiagnoseViewHolder(ViewUtils.findViewInView(root, com.ixsalia.sapphire.R.id.layout_step2));
            step3 = new DiagnoseViewHolder(ViewUtils.findViewInView(root, com.ixsalia.sapphire.R.id.layout_step3));
            step4 = new DiagnoseViewHolder(ViewUtils.findViewInView(root, com.ixsalia.sapphire.R.id.layout_step4));
            step5 = new DiagnoseViewHolder(ViewUtils.findViewInView(root, com.ixsalia.sapphire.R.id.layout_step5));
        }

        public static DiagnoseViews create(Window window) {
            View root = View.inflate(window.getContext(), com.ixsalia.sapphire.R.layout.activity_net_printer_diagnose, null);
            window.setContentView(root);
            return new DiagnoseViews(root);
        }
    }
}
