package com.sankuai.erp.retail.mvvm.viewmodel;

//为什么使用一个锁定接口?
//在CallbackViewModelFactory中,会通过ViewModel中的注解配置来获取CallBack的接口Class,
//其中需要注意,为了不必须设置一个ViewModelCallback而抛出异常,这里会有一个默认的CallBack来防止Npe,
//默认的CallBack可以是任何接口,这里使用了ICallBack仅作为标识.建议不要使用除ICallBack外的任何其他接口
public interface ICallback {
}
