/*
 * Writes one queued WriteMessage to a new file through MessageFileStore and logs the outcome; the
 * rejection handler reads getMessageItem to put the message back on the queue.
 */
package com.ixsalia.message.write;

import com.ixsalia.util.log.AppLogger;

public class WriteTask implements Runnable {

    private final String TAG = "WriteDataThread";

    private WriteMessage message;
    public WriteTask(WriteMessage messageItem){

        this.message = messageItem;
    }

    public WriteMessage getMessageItem() {
        return message;
    }

    @Override
    public void run() {
        AppLogger.INSTANCE.logObject("消息开始时间 WRITE_MESSAGE",System.currentTimeMillis()+"");
        // This one timestamp goes into the file name.
        long time = System.currentTimeMillis();
        // Type 1 stores the text under message_WRITE and type 2 stores the bytes under
        // message_SEND; any other type writes nothing.
        if(this.message.getMessageType() == 1){
            String file = MessageFileStore.buildFilePath(time,"WRITE");
            boolean result = MessageFileStore.writeText(this.message.getMessage(), file);

            if(result){
                AppLogger.INSTANCE.logObject(TAG,"WRITE_FILE_NAME_SUFFIX保存成功");
            }else{
                AppLogger.INSTANCE.logObject(TAG,"WRITE_FILE_NAME_SUFFIX保存失败");
            }

        }
        else if(message.getMessageType() == 2){
            String file = MessageFileStore.buildFilePath(time,"SEND");
            boolean result = MessageFileStore.writeBytes(this.message.getData(), file);
            if(result){
                AppLogger.INSTANCE.logObject(TAG,"WRITE_SEND_MESSAGE保存成功");
            }else {
                AppLogger.INSTANCE.logObject(TAG,"WRITE_SEND_MESSAGE保存失败");
            }
        }
    }
}
