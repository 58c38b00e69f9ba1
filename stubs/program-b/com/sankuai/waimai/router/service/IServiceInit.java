// Stand-in for the URI router's service table interface: a table in
// com.sankuai.waimai.router.generated registers the implementations Router.getService hands out.
package com.sankuai.waimai.router.service;

public interface IServiceInit {
    void init(ServiceRegistry registry);
}
