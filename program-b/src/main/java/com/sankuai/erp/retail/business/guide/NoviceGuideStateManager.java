/*
 * Reads and clears the stored completion flags of seven novice-guide steps and hands out one
 * shared instance through getInstance. Each isNthGuideDone reads one or two flags through
 * RetailSpHelper, and each resetNthGuide writes false to one flag, so this object holds no
 * instance state of its own. The third and fourth checks combine flags that other steps also use,
 * so resetting one step can change another step's result. Every method except releaseResources and
 * isGuideSupported first asks the Robust PatchProxy whether a patch replaces it.
 */
package com.sankuai.erp.retail.business.guide;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.retail.business.utils.RetailSpHelper;

public final class NoviceGuideStateManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the single instance; it is assigned in the static initializer and read by getInstance.
     */
    private static LazySingleton<NoviceGuideStateManager> singleton;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b13864cbe56a62e12811f467195975b6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b13864cbe56a62e12811f467195975b6", new Class[0], Void.TYPE);
        } else {
            // The anonymous LazySingleton supplies create(), which builds a plain
            // NoviceGuideStateManager for singleton.get() to return.
            singleton = new LazySingleton<NoviceGuideStateManager>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public NoviceGuideStateManager create() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c4493cbedcc4ff130c8e2d5fd2d4c875", 4611686018427387904L, new Class[0], NoviceGuideStateManager.class)) {
                        return (NoviceGuideStateManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c4493cbedcc4ff130c8e2d5fd2d4c875", new Class[0], NoviceGuideStateManager.class);
                    }
                    return new NoviceGuideStateManager();
                }
            };
        }
    }

    /**
     * Does no setup beyond the patch hook. It is public, so callers can build extra instances, and
     * those behave the same because all flags live in RetailSpHelper.
     */
    public NoviceGuideStateManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ebdfc3b9991a2523c477ad09b048a4bb", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ebdfc3b9991a2523c477ad09b048a4bb", new Class[0], Void.TYPE);
        }
    }

    /**
     * Returns the shared instance from singleton.get(), unless a patch supplies the result
     * instead.
     */
    public static NoviceGuideStateManager getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "43ed16900881f7622e2056e4b7d12a22", 4611686018427387904L, new Class[0], NoviceGuideStateManager.class) ? (NoviceGuideStateManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "43ed16900881f7622e2056e4b7d12a22", new Class[0], NoviceGuideStateManager.class) : singleton.get();
    }

    public void releaseResources() {
    }

    /**
     * Returns true unconditionally and has no PatchProxy check, so a patch cannot redirect this
     * result.
     */
    public boolean isGuideSupported() {
        return true;
    }

    /**
     * Returns the pay-first flag as read by RetailSpHelper; resetFirstGuide clears it through the
     * matching setter.
     */
    public boolean isFirstGuideDone() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5c6e40ed4f615fcf60bb0b657b105f32", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5c6e40ed4f615fcf60bb0b657b105f32", new Class[0], Boolean.TYPE)).booleanValue() : RetailSpHelper.isGuideOpenPayFirst();
    }

    public void resetFirstGuide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "188f017506e2037e11c03e4a4cd6eab9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "188f017506e2037e11c03e4a4cd6eab9", new Class[0], Void.TYPE);
        } else {
            RetailSpHelper.setGuideOpenPayFirst(false);
        }
    }

    /**
     * Reads the navigation-first flag alone. No other check uses this flag, so resetSecondGuide
     * affects only this result.
     */
    public boolean isSecondGuideDone() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "408667708da70ada160b81521ac9d2d2", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "408667708da70ada160b81521ac9d2d2", new Class[0], Boolean.TYPE)).booleanValue() : RetailSpHelper.isGuideOpenNavigationFirst();
    }

    public void resetSecondGuide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "946ed89cba0f6d277e3e0479b52189ad", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "946ed89cba0f6d277e3e0479b52189ad", new Class[0], Void.TYPE);
        } else {
            RetailSpHelper.setGuideOpenNavigationFirst(false);
        }
    }

    /**
     * True only when the after-open-goods-first-navigation flag is true and the
     * open-goods-first-navigation flag is false. The second flag is the one isFifthGuideDone
     * returns, so while the fifth step reports true, this step reports false. For example,
     * after=true and nav=true gives false; resetFifthGuide then sets nav to false and this becomes
     * true.
     */
    public boolean isThirdGuideDone() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "70dadda6badae6208be2b8b362481c83", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "70dadda6badae6208be2b8b362481c83", new Class[0], Boolean.TYPE)).booleanValue() : RetailSpHelper.isGuideAfterOpenGoodsFirstNavigation() && !RetailSpHelper.isGuideOpenGoodsFirstNavigation();
    }

    /**
     * Clears only the after-open-goods-first-navigation flag. That makes isThirdGuideDone false,
     * and because isFourthGuideDone needs this same flag to be false, it can turn the fourth check
     * from false to true when the navigation-more flag is set.
     */
    public void resetThirdGuide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f52b265e7ac15807b98a010ff9f8020", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f52b265e7ac15807b98a010ff9f8020", new Class[0], Void.TYPE);
        } else {
            RetailSpHelper.setGuideAfterOpenGoodsFirstNavigation(false);
        }
    }

    /**
     * True only when the navigation-more flag is true and the after-open-goods-first-navigation
     * flag is false. For example, more=true and after=true gives false until resetThirdGuide
     * clears the after flag.
     */
    public boolean isFourthGuideDone() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c409ef897995716748e1fefb95a1641", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c409ef897995716748e1fefb95a1641", new Class[0], Boolean.TYPE)).booleanValue() : RetailSpHelper.isGuideOpenNavigationMore() && !RetailSpHelper.isGuideAfterOpenGoodsFirstNavigation();
    }

    public void resetFourthGuide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bbd026d53d1d14ab2c4f1606fb66a20b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bbd026d53d1d14ab2c4f1606fb66a20b", new Class[0], Void.TYPE);
        } else {
            RetailSpHelper.setGuideOpenNavigationMore(false);
        }
    }

    /**
     * Returns the flag that isThirdGuideDone negates, so resetFifthGuide also affects the third
     * check.
     */
    public boolean isFifthGuideDone() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "408fb36d246b7a36f65e35dfec197707", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "408fb36d246b7a36f65e35dfec197707", new Class[0], Boolean.TYPE)).booleanValue() : RetailSpHelper.isGuideOpenGoodsFirstNavigation();
    }

    public void resetFifthGuide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d0969014ae96e6a9d0c474b0a9b1de4b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d0969014ae96e6a9d0c474b0a9b1de4b", new Class[0], Void.TYPE);
        } else {
            RetailSpHelper.setGuideOpenGoodsFirstNavigation(false);
        }
    }

    /**
     * The sixth and seventh steps each read one flag that no other check uses, like the first and
     * second, so their resets change only their own result.
     */
    public boolean isSixthGuideDone() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ceb1ae1905a72c448c000c6148423d86", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ceb1ae1905a72c448c000c6148423d86", new Class[0], Boolean.TYPE)).booleanValue() : RetailSpHelper.isGuideOpenGoodsFirstBtn();
    }

    public void resetSixthGuide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ec1b5f10f9a8b53eb247643e37e0463c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ec1b5f10f9a8b53eb247643e37e0463c", new Class[0], Void.TYPE);
        } else {
            RetailSpHelper.setGuideOpenGoodsFirstBtn(false);
        }
    }

    public boolean isSeventhGuideDone() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5587a04839843367f384072fdfdfcda1", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5587a04839843367f384072fdfdfcda1", new Class[0], Boolean.TYPE)).booleanValue() : RetailSpHelper.isGuideStockSettings();
    }

    public void resetSeventhGuide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0f97863754696770e654403726246512", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0f97863754696770e654403726246512", new Class[0], Void.TYPE);
        } else {
            RetailSpHelper.setGuideStockSettings(false);
        }
    }
}
