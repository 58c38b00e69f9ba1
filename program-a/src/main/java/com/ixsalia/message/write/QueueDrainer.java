package com.ixsalia.message.write;

/**
 * The periodic loop that takes the oldest item out of the FIFO and
 * hands it off to the executor.
 */
class QueueDrainer implements Runnable {
    final WriteQueueManager m;

    QueueDrainer(WriteQueueManager m){this.m=m;}
    @Override
    public void run(){
        if(m.hasPending()){
            WriteMessage woPoll = m.queue.poll();
            WriteTask writeTask = new WriteTask(woPoll);
            m.executor.execute(writeTask);
        }
    }
}
