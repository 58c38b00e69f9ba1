// Stand-in for the URI router's route-table interface: each generated table registers its routes.
package com.sankuai.waimai.router.common;

public interface IUriAnnotationInit {
    void init(UriAnnotationHandler handler);
}
