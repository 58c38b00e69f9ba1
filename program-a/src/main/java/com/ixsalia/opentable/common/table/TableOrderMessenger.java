/*
 * Builds a protobuf table-transfer message from two tables and a transfer type, and hands it to
 * the shared write queue. The constructor reads the shop id from preferences once, and each send
 * builds a new message.
 */
package com.ixsalia.opentable.common.table;

import android.content.Context;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.message.util.MessageHeaderFactory;
import com.ixsalia.message.write.WriteMessage;
import com.ixsalia.message.write.WriteQueueManager;
import com.ixsalia.opentable.common.DeviceHelper;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.r.tag.Tag2;
import com.ixsalia.proto.LanExpandMessageEntity;
import com.ixsalia.proto.LanMessageEntity;
import com.ixsalia.proto.LanOrderInfoMessageEntity;

public class TableOrderMessenger implements TableMarker {
    private Context context;
    Tag2 orderDataSource;
    String shopId;

    /**
     * Opens the preference manager only long enough to read the shop id, then closes it, so the id
     * is a snapshot taken when the object is built.
     */
    public TableOrderMessenger(Context context, Tag2 orderDataSource) {
        this.context = context;
        this.orderDataSource = orderDataSource;
        IxsaliaPreferenceManager preferenceManager = RootApplication.getIxsaliaPreferenceManager();
        shopId = preferenceManager.getShopId();
        preferenceManager.close();
    }

    /**
     * Wraps the serialized entity bytes with the fixed value 2L. It copies the header's phone onto
     * the outgoing message and uses the header's message type as its queue priority, so the header
     * must be set before this runs.
     */
    private void sendMessage(LanMessageEntity.MessageEntity messageEntity) {
        WriteMessage message = new WriteMessage(2L,
                messageEntity.toByteArray());
        message.setPhoneNumber(messageEntity.getMessageHeader().getPhone());
        message.setPriority(messageEntity.getMessageHeader().getMsgType());
        WriteQueueManager.newInstance().enqueue(message);
    }

    public void sendTransferOrder(TableEntity fromTableEntity, TableEntity toTableEntity, int transferType) {
        LanOrderInfoMessageEntity.OrderData.Builder builder = DeviceHelper.buildOrderData(fromTableEntity, toTableEntity, transferType);

        // The header uses the fixed code 3002 and the current time in milliseconds, so each
        // transfer message carries its own send timestamp.
        LanMessageEntity.MessageHeader.Builder headerBuilder = MessageHeaderFactory.buildMessageHeader(3002,
                System.currentTimeMillis(), 2);
        LanExpandMessageEntity.MessageBody.Builder bodyBuilder = LanExpandMessageEntity.MessageBody.newBuilder();
        bodyBuilder.setOrderData(builder);

        LanMessageEntity.MessageEntity.Builder messageBuilder = LanMessageEntity.MessageEntity.newBuilder();
        messageBuilder.setMessageHeader(headerBuilder);
        messageBuilder.setMessageBody(bodyBuilder);
        sendMessage(messageBuilder.build());
    }
}
