/*
 * Binds the order list screen's views to an OrderListViewModel and sends taps and pull-to-refresh
 * back to that model's OrderUiHandler. The constructor picks views out of a 22-slot array, creates
 * listeners tagged with source ids 1 to 5, then calls invalidateAll to schedule a full pass.
 * Changes in the view model, its order list, its current-tab field, that field's value and its
 * pending tab set bits in mDirtyFlags through onFieldChange. executeBindings takes and clears
 * those bits, recomputes only the values whose bits are set, and writes them to the views. Each
 * method first asks PatchProxy whether a redirect is installed and, if one is, lets it handle the
 * call instead of the body.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.generated.callback.ClickListener;
import com.sankuai.erp.retail.business.generated.callback.OnRefreshListener;
import com.sankuai.erp.retail.business.uihandler.OrderUiHandler;
import com.sankuai.erp.retail.business.viewmodel.ChooseGoodsCardViewModel2;
import com.sankuai.erp.retail.business.viewmodel.OrderInfoViewModel;
import com.sankuai.erp.retail.business.viewmodel.OrderListViewModel;

public class OrderListFragmentBinding extends TicketManageFragmentBinding implements OnRefreshListener.RefreshHandler, ClickListener.ClickHandler {
public static ChangeQuickRedirect changeQuickRedirect;
/**
 * No included layouts; sViewsWithIds gives array slots to id-carrying views that no expression
 * here writes.
 */
private static ViewDataBinding.IncludedLayouts sIncludes;private static SparseIntArray sViewsWithIds;
/**
 * Bits 0x1 to 0x400 mark one observed source or property each, and 0x800 marks a full rebind. Bits
 * from 0x1000 up are only set during executeBindings on its local copy.
 */
private long mDirtyFlags;private TextView countText;

private LinearLayout emptyLayout;private TextView emptyText2;
private LinearLayout headerLayout;
private RelativeLayout searchBar;
private TextView statusText;private RelativeLayout filterBar;
/**
 * Listener source ids, set in the constructor: minus 1, plus 2, back 3, setting 4, refresh 5.
 * handleClick and handleRefresh switch on these ids.
 */
private View divider;private SwipeRefreshLayout.OnRefreshListener refreshListener;private View.OnClickListener backClickListener;private View.OnClickListener plusClickListener;
private View.OnClickListener minusClickListener;private View.OnClickListener settingClickListener;


static {
        // When a patch redirect is installed, PatchProxy runs in place of this static setup, and
        // the id table stays unset.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1d393748e9f18e05a2443c0e605bb628", 4611686018427387904L, new Class[0], Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1d393748e9f18e05a2443c0e605bb628", new Class[0], Void.TYPE);
        } else {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 15 to 21 hold views that the superclass keeps as fields but that no binding
        // expression in this class touches.
        sViewsWithIds.put(R.id.iv_search, 15);
        sViewsWithIds.put(R.id.textView17, 16);
        sViewsWithIds.put(R.id.iv_setting, 17);
        sViewsWithIds.put(R.id.textView18, 18);
        sViewsWithIds.put(R.id.tab_list, 19);
        sViewsWithIds.put(R.id.ic_search, 20);
        sViewsWithIds.put(R.id.order_list, 21);
        }
        }

/**
 * mapBindings fills a 22-slot array from the root, using sViewsWithIds for slots 15 to 21, and
 * passes it to the three-argument constructor.
 */
public OrderListFragmentBinding(DataBindingComponent bindingComponent,View root){this(bindingComponent,root,mapBindings(bindingComponent,root,22,sIncludes,sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "1ccfc5723a06c2eba43f808fc61f6f74", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "1ccfc5723a06c2eba43f808fc61f6f74", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        return;
        }
        }
/**
 * The 5 passed to super is the number of observed local fields, ids 0 to 4, that onFieldChange
 * switches on. Slot order must match the layout, or the casts fail.
 */
public OrderListFragmentBinding(DataBindingComponent bindingComponent,View root,Object[]bindings){super(bindingComponent,root,5,(android.widget.EditText)bindings[7],(android.widget.ImageView)bindings[20],(android.widget.ImageView)bindings[15],(android.widget.ImageView)bindings[17],(android.widget.RelativeLayout)bindings[2],(android.widget.RelativeLayout)bindings[3],(com.sankuai.erp.base.service.ui.widget.ErpRecyclerView)bindings[21],(com.sankuai.erp.base.service.ui.widget.ErpRecyclerView)bindings[8],(android.support.v4.widget.SwipeRefreshLayout)bindings[11],(com.sankuai.erp.base.service.ui.widget.ErpRecyclerView)bindings[19],(android.widget.TextView)bindings[16],(android.widget.TextView)bindings[18],(android.widget.TextView)bindings[5],(android.widget.TextView)bindings[6]);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "d496eeea2f94f86b33a1d8ccbaee818c", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "d496eeea2f94f86b33a1d8ccbaee818c", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
        return;
        }
        // The -1 written here is replaced by 0x800 when invalidateAll runs at the end of this
        // constructor.
        this.mDirtyFlags=-1L;this.searchInput.setTag(null);
        this.topPanel.setTag(null);
        this.bottomPanel.setTag(null);
        this.headerLayout=(android.widget.LinearLayout)bindings[0];
        this.headerLayout.setTag(null);
        this.searchBar=(android.widget.RelativeLayout)bindings[1];
        this.searchBar.setTag(null);
        this.countText=(android.widget.TextView)bindings[10];
        this.countText.setTag(null);
        this.emptyLayout=(android.widget.LinearLayout)bindings[12];
        this.emptyLayout.setTag(null);
        this.statusText=(android.widget.TextView)bindings[13];
        this.statusText.setTag(null);
        this.emptyText2=(android.widget.TextView)bindings[14];
        this.emptyText2.setTag(null);
        this.filterBar=(android.widget.RelativeLayout)bindings[4];
        this.filterBar.setTag(null);
        this.divider=(android.view.View)bindings[9];
        this.divider.setTag(null);
        this.selectedList.setTag(null);
        this.refreshLayout.setTag(null);
        this.footerText.setTag(null);
        this.emptyText.setTag(null);
        // invalidateAll has to run last, after every view and listener field is set, because the
        // pass it schedules reads them.
        setRootTag(root);this.backClickListener=new ClickListener(this,3);this.minusClickListener=new ClickListener(this,1);this.refreshListener=new OnRefreshListener(this,5);this.settingClickListener=new ClickListener(this,4);this.plusClickListener=new ClickListener(this,2);invalidateAll();}

@Override
public void invalidateAll(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "34c11e25eb8579deb3157ecedf5aa2a8", 4611686018427387904L, new Class[0], Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "34c11e25eb8579deb3157ecedf5aa2a8", new Class[0], Void.TYPE);
        return;
        }
        // Assigning rather than OR-ing leaves 0x800 as the only bit, and every update mask below
        // includes 0x800, so each value is recomputed.
        synchronized(this){
        this.mDirtyFlags=0x800L;}
        requestRebind();}

@Override
public boolean hasPendingBindings(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4dff6cf4af84216b85314fd1c6e82661", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
        return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4dff6cf4af84216b85314fd1c6e82661", new Class[0], Boolean.TYPE);
        }
        synchronized(this){
        // Any set bit, including one that arrived during a running pass, counts as pending.
        if(this.mDirtyFlags != 0){
        return true;
        }
        }
        return false;}

@Override
public boolean setVariable(int variableId,Object variable){
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "0c4d77e85daf98d938affe4bdd197f59", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
        return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId),variable}, this, changeQuickRedirect, false, "0c4d77e85daf98d938affe4bdd197f59", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        }
        // Only BR2.viewModel is accepted; any other id returns false and leaves the binding
        // unchanged.
        boolean variableSet=true;if(BR2.viewModel==variableId){setTicketViewModel((OrderListViewModel)variable);}else{variableSet=false;
        }
        return variableSet;}

@Override
public void setTicketViewModel(OrderListViewModel TicketViewModel){
        if (PatchProxy.isSupport(new Object[]{TicketViewModel}, this, changeQuickRedirect, false, "2225c2bcbd4e3c5fb5973b696c767f50", 4611686018427387904L, new Class[]{OrderListViewModel.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{TicketViewModel}, this, changeQuickRedirect, false, "2225c2bcbd4e3c5fb5973b696c767f50", new Class[]{OrderListViewModel.class}, Void.TYPE);
        return;
        }
        // Registering the model under local id 4 sends its property changes to onViewModelChange.
        updateRegistration(4,TicketViewModel);
        this.ticketViewModel=TicketViewModel;synchronized(this){
        // 0x10 is part of every update mask in executeBindings, so a new model refreshes every
        // model-driven view.
        this.mDirtyFlags |= 0x10L;}
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();}

@Override
public boolean onFieldChange(int localFieldId,Object object,int fieldId){
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "aa6c7bdcd543518f70efde09719a596a", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
        return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId),object,new Integer(fieldId)}, this, changeQuickRedirect, false, "aa6c7bdcd543518f70efde09719a596a", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Ids 0 to 4 match the updateRegistration calls: 0 is the current-tab value, 1 is its
        // field, 2 is the order list, 3 is the pending tab and 4 is the model. An unknown id
        // returns false.
        switch(localFieldId){case 0:return onSearchStateChange((ChooseGoodsCardViewModel2)object,fieldId);case 1:return onSearchFieldChange((ObservableField<ChooseGoodsCardViewModel2>)object,fieldId);case 2:return onOrderListChange((ObservableList<OrderInfoViewModel>)object,fieldId);case 3:return onSelectedChange((ChooseGoodsCardViewModel2)object,fieldId);case 4:return onViewModelChange((OrderListViewModel)object,fieldId);}
        return false;}

private boolean onSearchStateChange(ChooseGoodsCardViewModel2 SearchState,int fieldId){
        if (PatchProxy.isSupport(new Object[]{SearchState, new Integer(fieldId)}, this, changeQuickRedirect, false, "e4ec308ca4535aa1698fd20193251a83", 4611686018427387904L, new Class[]{ChooseGoodsCardViewModel2.class, Integer.TYPE}, Boolean.TYPE)) {
        return (Boolean) PatchProxy.accessDispatch(new Object[]{SearchState,new Integer(fieldId)}, this, changeQuickRedirect, false, "e4ec308ca4535aa1698fd20193251a83", new Class[]{ChooseGoodsCardViewModel2.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Only BR2._all marks 0x1; any other property id returns false and causes no rebind.
        if(fieldId==BR2._all){synchronized(this){
        this.mDirtyFlags |= 0x1L;}
        return true;}
        return false;}

private boolean onSearchFieldChange(ObservableField<ChooseGoodsCardViewModel2> SearchField,int fieldId){
        if (PatchProxy.isSupport(new Object[]{SearchField, new Integer(fieldId)}, this, changeQuickRedirect, false, "7c56e06c0f499326d8df24fe1454c8eb", 4611686018427387904L, new Class[]{ObservableField.class, Integer.TYPE}, Boolean.TYPE)) {
        return (Boolean) PatchProxy.accessDispatch(new Object[]{SearchField,new Integer(fieldId)}, this, changeQuickRedirect, false, "7c56e06c0f499326d8df24fe1454c8eb", new Class[]{ObservableField.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Same rule as the current-tab value, using bit 0x2.
        if(fieldId==BR2._all){synchronized(this){
        this.mDirtyFlags |= 0x2L;}
        return true;}
        return false;}

private boolean onOrderListChange(ObservableList<OrderInfoViewModel> OrderList,int fieldId){
        if (PatchProxy.isSupport(new Object[]{OrderList, new Integer(fieldId)}, this, changeQuickRedirect, false, "155c1f86fde5fa17bbb4348a5ddfdea4", 4611686018427387904L, new Class[]{ObservableList.class, Integer.TYPE}, Boolean.TYPE)) {
        return (Boolean) PatchProxy.accessDispatch(new Object[]{OrderList,new Integer(fieldId)}, this, changeQuickRedirect, false, "155c1f86fde5fa17bbb4348a5ddfdea4", new Class[]{ObservableList.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Any BR2._all notice on the list sets 0x4, which is in mask 0x814, so the count text is
        // rebuilt.
        if(fieldId==BR2._all){synchronized(this){
        this.mDirtyFlags |= 0x4L;}
        return true;}
        return false;}

private boolean onSelectedChange(ChooseGoodsCardViewModel2 Selected,int fieldId){
        if (PatchProxy.isSupport(new Object[]{Selected, new Integer(fieldId)}, this, changeQuickRedirect, false, "9328774f1ff6c11ed83888d8afe10ad1", 4611686018427387904L, new Class[]{ChooseGoodsCardViewModel2.class, Integer.TYPE}, Boolean.TYPE)) {
        return (Boolean) PatchProxy.accessDispatch(new Object[]{Selected,new Integer(fieldId)}, this, changeQuickRedirect, false, "9328774f1ff6c11ed83888d8afe10ad1", new Class[]{ChooseGoodsCardViewModel2.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Bit 0x8 feeds only mask 0xa1b, the status-text computation.
        if(fieldId==BR2._all){synchronized(this){
        this.mDirtyFlags |= 0x8L;}
        return true;}
        return false;}

private boolean onViewModelChange(OrderListViewModel TicketViewModel,int fieldId){
        if (PatchProxy.isSupport(new Object[]{TicketViewModel, new Integer(fieldId)}, this, changeQuickRedirect, false, "b209e31cd01c4c67939d92fa4c5cc851", 4611686018427387904L, new Class[]{OrderListViewModel.class, Integer.TYPE}, Boolean.TYPE)) {
        return (Boolean) PatchProxy.accessDispatch(new Object[]{TicketViewModel,new Integer(fieldId)}, this, changeQuickRedirect, false, "b209e31cd01c4c67939d92fa4c5cc851", new Class[]{OrderListViewModel.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Each property maps to its own bit: the whole model 0x10, orderTypeIndex 0x20, searchText
        // 0x40, refreshing 0x80, emptyVisible 0x100, autoAccept 0x200, errorVisible 0x400.
        // Properties not listed here return false.
        if(fieldId==BR2._all){synchronized(this){
        this.mDirtyFlags |= 0x10L;}
        return true;}else if(fieldId==BR2.orderTypeIndex){synchronized(this){
        this.mDirtyFlags |= 0x20L;}
        return true;}else if(fieldId==BR2.searchText){synchronized(this){
        this.mDirtyFlags |= 0x40L;}
        return true;}else if(fieldId==BR2.refreshing){synchronized(this){
        this.mDirtyFlags |= 0x80L;}
        return true;}else if(fieldId==BR2.emptyVisible){synchronized(this){
        this.mDirtyFlags |= 0x100L;}
        return true;}else if(fieldId==BR2.autoAccept){synchronized(this){
        this.mDirtyFlags |= 0x200L;}
        return true;}else if(fieldId==BR2.errorVisible){synchronized(this){
        this.mDirtyFlags |= 0x400L;}
        return true;}
        return false;}

@Override
public void executeBindings(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2172b04b2a772a1f979eef1f0e425d16", 4611686018427387904L, new Class[0], Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2172b04b2a772a1f979eef1f0e425d16", new Class[0], Void.TYPE);
        return;
        }
        // The snapshot is taken and cleared under the lock. A change that lands mid-pass sets a
        // fresh bit and triggers another pass, so it is not lost.
        long dirtyFlags=0;
        synchronized(this){
        dirtyFlags=this.mDirtyFlags;
        this.mDirtyFlags=0;
        }
        OrderListViewModel TicketViewModel=this.ticketViewModel;
        boolean isAutoAccept=false;
        boolean statusIsSelected=false;
        String CountStringRetailWidgetsRCStringSearchResult=null;
        String statusTextString=null;
        TextWatcher uiHandlerTextWatcher=null;
        String TicketViewModelGetSearchKey=null;
        boolean isRefreshing=false;
        int searchBarVisibility=0;
        int filterBarVisibility=0;
        int emptyLayoutVisibility=0;
        int emptyText2Visibility=0;
        // 0xfff covers all twelve source bits, so the compute phase is skipped when only the apply
        // phase has work.
        if((dirtyFlags&0xfffL)!=0){if((dirtyFlags&0x810L)!=0){
        OrderUiHandler TicketViewModelUiHandler=null;
        // With no model, the text watcher stays null and is applied as null below.
        if(TicketViewModel!=null){
        TicketViewModelUiHandler=(OrderUiHandler)TicketViewModel.uiHandler;}
        if(TicketViewModelUiHandler!=null){
        uiHandlerTextWatcher=TicketViewModelUiHandler.textWatcher;}}
        if((dirtyFlags&0x910L)!=0){
        boolean showEmptyLayout=false;
        if(TicketViewModel!=null){
        showEmptyLayout=TicketViewModel.isEmptyVisible();}
        if((dirtyFlags&0x910L)!=0){if(showEmptyLayout){
        dirtyFlags|=0x800000L;}
        else{dirtyFlags|=0x400000L;
        }}
        // A false or missing flag gives INVISIBLE rather than GONE, so the empty layout keeps its
        // space.
        emptyLayoutVisibility=showEmptyLayout?View.VISIBLE:View.INVISIBLE;}
        if((dirtyFlags&0xc10L)!=0){
        boolean showEmptyText=false;
        if(TicketViewModel!=null){
        showEmptyText=TicketViewModel.isErrorVisible();}
        if((dirtyFlags&0xc10L)!=0){if(showEmptyText){
        dirtyFlags|=0x200000L;}
        else{dirtyFlags|=0x100000L;}}
        // Driven by errorVisible, and it hides the same way as the empty layout, as INVISIBLE.
        emptyText2Visibility=showEmptyText?View.VISIBLE:View.INVISIBLE;}
        if((dirtyFlags&0x814L)!=0){
        ObservableList<OrderInfoViewModel> orderList=null;
        if(TicketViewModel!=null){
        orderList=TicketViewModel.getOrders();}
        // The current list is registered under id 2 on each recompute, so mutations of the list
        // the model now returns reach onOrderListChange.
        updateRegistration(2,orderList);
        int TicketViewModelGetSizeInt1=0;if(orderList!=null){
        TicketViewModelGetSizeInt1=orderList.size();}
        // With a null list the count is 0. A list of 3 gives the business_search_result string
        // followed by "(3)".
        String CountStringRetailWidgetsRCStringSearchResult1=countText.getResources().getString(R.string.business_search_result)+"("+TicketViewModelGetSizeInt1;
        String CountStringRetailWidgetsRCStringSearchResult2=CountStringRetailWidgetsRCStringSearchResult1+")";
        CountStringRetailWidgetsRCStringSearchResult=CountStringRetailWidgetsRCStringSearchResult2;}
        // Mask 0xa1b combines autoAccept, the model, both tab sources, the current-tab value and a
        // full rebind, because the status text depends on all of them.
        if((dirtyFlags&0xa1bL)!=0){
        if(TicketViewModel!=null){
        isAutoAccept=TicketViewModel.isAutoAccept();}
        if((dirtyFlags&0xa1bL)!=0){if(isAutoAccept){
        // 0x8000 records that auto-accept is on, which gates the tab comparison further down.
        dirtyFlags|=0x8000L;}
        else{
        dirtyFlags|=0x4000L;}}}
        if((dirtyFlags&0x830L)!=0){
        int TicketViewModelGetStatus=0;
        if(TicketViewModel!=null){
        TicketViewModelGetStatus=TicketViewModel.getOrderTypeIndex();}
        // Only index 1 counts as the filter mode. Any other index, including 0 when the model is
        // null, shows the search bar.
        boolean TicketViewModelGetStatus1=TicketViewModelGetStatus==1;
        if((dirtyFlags&0x830L)!=0){
        if(TicketViewModelGetStatus1){
        dirtyFlags|=0x2000L;dirtyFlags|=0x80000L;}
        else{dirtyFlags|=0x1000L;
        dirtyFlags|=0x40000L;}}
        // Index 1 makes the filter bar and count text VISIBLE and hides the search bar, divider
        // and selected list. Index 0 does the opposite.
        filterBarVisibility=TicketViewModelGetStatus1?View.VISIBLE:View.INVISIBLE;
        searchBarVisibility=TicketViewModelGetStatus1?View.INVISIBLE:View.VISIBLE;}
        if((dirtyFlags&0x890L)!=0){if(TicketViewModel!=null){
        isRefreshing=TicketViewModel.isRefreshing();
        }
        }
        if((dirtyFlags&0x850L)!=0){
        if(TicketViewModel!=null){
        TicketViewModelGetSearchKey=TicketViewModel.getSearchText();}
        }
        }
        // Only evaluated while auto-accept is on: is the current status the selected one?
        if((dirtyFlags&0x8000L)!=0){
        // The tab field, the pending tab and the field's current value are registered under ids 1,
        // 3 and 0 only in passes where this branch runs.
        ObservableField<ChooseGoodsCardViewModel2> statusField=null;
        ChooseGoodsCardViewModel2 selected=null;
        if(TicketViewModel!=null){
        statusField=TicketViewModel.getCurrentTab();
        selected=TicketViewModel.pendingAcceptTab;}updateRegistration(1,statusField);
        updateRegistration(3,selected);
        ChooseGoodsCardViewModel2 statusStateGet=null;
        if(statusField!=null){
        statusStateGet=statusField.get();
        }
        updateRegistration(0,statusStateGet);
        // This compares references, not equals. Two nulls count as selected.
        statusIsSelected=statusStateGet==selected;}
        if((dirtyFlags&0xa1bL)!=0){
        // Example: auto-accept on and the current tab identical to pendingAcceptTab gives the
        // auto-accept message; otherwise the no-order message is shown.
        boolean showAutoAcceptMessage=isAutoAccept&&statusIsSelected;
        if((dirtyFlags&0xa1bL)!=0){if(showAutoAcceptMessage){
        dirtyFlags|=0x20000L;}
        else{dirtyFlags|=0x10000L;
        }}
        statusTextString=statusText.getResources().getString(showAutoAcceptMessage?R.string.business_waimai_auto_accept_order_msg:R.string.business_waimai_no_order);
        }
        if((dirtyFlags&0x850L)!=0){
        // Mask 0x850 is searchText, the model or a full rebind; a null key is passed through to
        // the adapter as null.
        android.databinding.adapters.TextViewBindingAdapter.setText(this.searchInput,TicketViewModelGetSearchKey);
        }
        if((dirtyFlags&0x810L)!=0){
        com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setTextWatcher(this.searchInput,uiHandlerTextWatcher);
        }
        // Press alpha and click and refresh listeners are attached only on a full rebind, because
        // the listener objects never change after construction.
        if((dirtyFlags&0x800L)!=0){
        com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setPressAlpha(this.topPanel,0.5f);
        // topPanel sends source 1 (resetSelection), bottomPanel 2 (onCancelled), footerText 3
        // (clearAndRefresh) and emptyText 4 (clearInputIfPresent).
        com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setOnClick(this.topPanel,this.minusClickListener);
        com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setPressAlpha(this.bottomPanel,0.5f);
        com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setOnClick(this.bottomPanel,this.plusClickListener);
        com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setOnRefresh(this.refreshLayout,this.refreshListener);
        com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setPressAlpha(this.footerText,0.5f);
        com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setOnClick(this.footerText,this.backClickListener);
        com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setPressAlpha(this.emptyText,0.5f);
        com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setOnClick(this.emptyText,this.settingClickListener);
        }
        if((dirtyFlags&0x830L)!=0){
        this.searchBar.setVisibility(searchBarVisibility);
        // The count text shares the filter bar's visibility, while the divider and selected list
        // follow the search bar.
        this.countText.setVisibility(filterBarVisibility);
        this.filterBar.setVisibility(filterBarVisibility);
        this.divider.setVisibility(searchBarVisibility);
        this.selectedList.setVisibility(searchBarVisibility);
        }
        if((dirtyFlags&0x814L)!=0){
        android.databinding.adapters.TextViewBindingAdapter.setText(this.countText,CountStringRetailWidgetsRCStringSearchResult);
        }
        if((dirtyFlags&0x910L)!=0){
        this.emptyLayout.setVisibility(emptyLayoutVisibility);
        }
        if((dirtyFlags&0xa1bL)!=0){
        android.databinding.adapters.TextViewBindingAdapter.setText(this.statusText,statusTextString);
        }
        if((dirtyFlags&0xc10L)!=0){
        this.emptyText2.setVisibility(emptyText2Visibility);
        }
        if((dirtyFlags&0x890L)!=0){
        // The spinner state follows the model's refreshing flag, and is false when there is no
        // model.
        com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setRefreshing(this.refreshLayout,isRefreshing);
        }
        }

@Override
public final void handleClick(int sourceId,View view){
        // Each case reads ticketViewModel at tap time and does nothing if the model or its
        // uiHandler is null. Source ids outside 1 to 4 are ignored.
        OrderUiHandler mViewViewModelUiHandler=null;OrderListViewModel mTicketViewModel=null;
        switch(sourceId){case 1:
        mTicketViewModel=this.ticketViewModel;{
        boolean mTicketViewModelNotNull=mTicketViewModel!=null;if(mTicketViewModelNotNull){
        mViewViewModelUiHandler=(OrderUiHandler)mTicketViewModel.uiHandler;
        boolean mViewViewModelUiHandlerNotNull=mViewViewModelUiHandler!=null;if(mViewViewModelUiHandlerNotNull){
        mViewViewModelUiHandler.resetSelection();}}}break;case 2:
        mTicketViewModel=this.ticketViewModel;{
        boolean mTicketViewModelNotNull=mTicketViewModel!=null;if(mTicketViewModelNotNull){
        mViewViewModelUiHandler=(OrderUiHandler)mTicketViewModel.uiHandler;
        boolean mViewViewModelUiHandlerNotNull=mViewViewModelUiHandler!=null;if(mViewViewModelUiHandlerNotNull){
        mViewViewModelUiHandler.onCancelled();}}}break;case 3:
        mTicketViewModel=this.ticketViewModel;{
        boolean mTicketViewModelNotNull=mTicketViewModel!=null;if(mTicketViewModelNotNull){
        mViewViewModelUiHandler=(OrderUiHandler)mTicketViewModel.uiHandler;
        boolean mViewViewModelUiHandlerNotNull=mViewViewModelUiHandler!=null;if(mViewViewModelUiHandlerNotNull){
        mViewViewModelUiHandler.clearAndRefresh();}}}break;case 4:
        mTicketViewModel=this.ticketViewModel;{
        boolean mTicketViewModelNotNull=mTicketViewModel!=null;if(mTicketViewModelNotNull){
        mViewViewModelUiHandler=(OrderUiHandler)mTicketViewModel.uiHandler;
        boolean mViewViewModelUiHandlerNotNull=mViewViewModelUiHandler!=null;if(mViewViewModelUiHandlerNotNull){
        mViewViewModelUiHandler.clearInputIfPresent();}}}break;default:break;}}

@Override
public final void handleRefresh(int sourceId){
        // sourceId is not checked; any refresh callback calls syncState on the current model's
        // handler, if both exist.
        OrderUiHandler mViewViewModelUiHandler=null;OrderListViewModel mTicketViewModel=null;
        mTicketViewModel=this.ticketViewModel;{
        boolean mTicketViewModelNotNull=mTicketViewModel!=null;if(mTicketViewModelNotNull){
        mViewViewModelUiHandler=(OrderUiHandler)mTicketViewModel.uiHandler;
        boolean mViewViewModelUiHandlerNotNull=mViewViewModelUiHandler!=null;if(mViewViewModelUiHandlerNotNull){
        mViewViewModelUiHandler.syncState();}}}}
}
