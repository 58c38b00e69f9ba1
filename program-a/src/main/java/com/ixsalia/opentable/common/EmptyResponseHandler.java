/*
 * ResponseCallback that ignores every response, for requests whose reply needs no handling.
 */
package com.ixsalia.opentable.common;

import com.ixsalia.util.network.entity.LqkResponse;

final class EmptyResponseHandler implements ResponseCallback {
    EmptyResponseHandler() {
    }


    @Override
    public void onResponse(LqkResponse response) throws MyException {

    }

}
