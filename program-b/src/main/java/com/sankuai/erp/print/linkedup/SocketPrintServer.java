/*
 * Runs a Socket.IO server over WebSocket on port 9103 that lets clients manage printers and print
 * jobs through PrintService. Each incoming "message" event holds a JSON SocketMessage. It is
 * parsed and routed by its action in dispatchAction, then answered by reusing the same object: its
 * action field is overwritten with a response entity's JSON and sent back on the message's own
 * event. Clients are tracked by remote address, so device and job status changes from
 * PrintEventDispatcher can be broadcast to all of them. Printers a client creates are recorded
 * under its address, and delete requests trim that record. stopServer stops the server, forgets
 * clients and releases PrintService.
 */
package com.sankuai.erp.print.linkedup;

import android.content.Context;
import android.text.TextUtils;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;
import com.corundumstudio.socketio.listener.ConnectListener;
import com.corundumstudio.socketio.listener.DataListener;
import com.corundumstudio.socketio.listener.DisconnectListener;
import com.sankuai.data.SocketActionEnum;
import com.sankuai.data.SocketMessage;
import com.sankuai.data.request.PrintCodeRequest;
import com.sankuai.data.request.PrintJobRequest;
import com.sankuai.data.request.PrintJobStatusRequest;
import com.sankuai.data.request.PrinterCreateRequest;
import com.sankuai.data.request.PrinterDeleteRequest;
import com.sankuai.data.request.PrinterStatusRequest;
import com.sankuai.data.request.UsbDevicesRequest;
import com.sankuai.data.response.ResponseMessage;
import com.sankuai.data.response.ResponsePayload;
import com.sankuai.data.response.ResponseStatus;
import com.sankuai.data.response.ResponseToggle;
import com.sankuai.erp.platform.component.log.Logger;
import com.sankuai.erp.print.PrintConfig;
import com.sankuai.erp.print.PrintService;
import com.sankuai.erp.print.constant.PrintServiceStatusEnum;
import com.sankuai.erp.print.device.PrintEventDispatcher;
import com.sankuai.erp.print.driver.PrinterContext;
import com.sankuai.erp.print.schdule.PrintJobStatusEnum;
import com.sankuai.erp.print.utils.CollectionUtils;
import com.sankuai.erp.print.utils.CommonUtils2;
import com.sankuai.erp.print.utils.GsonUtils;
import com.sankuai.erp.print.utils.PrintJobConverter;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * socket 服务，处理打印机创建、打印任务等操作
 */
public class SocketPrintServer extends BaseLinkedUpService {
    /**
     * Tag passed to this class's Logger calls so its output can be filtered together.
     */
    private String logTag = "socketLinkedUp";

    /**
     * Created in init and stopped in stopServer. Both methods are synchronized, so starting and
     * stopping never interleave. Stays null if the configuration step throws before construction.
     */
    private SocketIOServer server;  //socket服务器实例

    /**
     * Keyed by the client's remote address string, so each connection has its own entry and a
     * disconnect removes exactly that entry. A concurrent map is used because connect and
     * disconnect callbacks can change it while broadcast iterates its values, and its iterator
     * tolerates such changes without ConcurrentModificationException.
     */
    private final Map<String, SocketIOClient> clients = new ConcurrentHashMap<>(); //客户端列表，  广播时使用


    /**
     * Only the application context is kept, so the service does not hold on to a shorter-lived
     * Activity context.
     */
    public SocketPrintServer(Context context) {
        super(context.getApplicationContext());
    }

    /**
     * Configures, starts and wires the server. Any exception along the way is logged and
     * swallowed, so callers cannot tell whether the server is running. The status and job
     * listeners are registered only after server.start() returns, so a failed start leaves
     * PrintEventDispatcher untouched.
     */
    @Override
    protected synchronized void init(Context context) {
        Logger.debugAlt(logTag, "socketLinkedUp 初始化，端口号:9103");
        try {
            Configuration config = new Configuration();
            // Address reuse lets port 9103 be bound again right after a previous stop while old
            // sockets linger in TIME_WAIT.
            config.getSocketConfig().setReuseAddress(true);
            config.setPort(9103);
            // Only the WebSocket transport is offered; HTTP long-polling is not.
            config.setTransports(Transport.WEBSOCKET);
            // Setting both limits to Integer.MAX_VALUE effectively lifts the HTTP content and
            // frame size caps, so large print payloads are not rejected for size.
            config.setMaxHttpContentLength(Integer.MAX_VALUE);
            config.setMaxFramePayloadLength(Integer.MAX_VALUE);
            server = new SocketIOServer(config);

            //客户端连接事件
            server.addConnectListener(new ConnectListener() {
                @Override
                public void onConnect(SocketIOClient client) {
                    // A reconnect from the same address and port replaces the earlier entry.
                    clients.put(client.getRemoteAddress().toString(), client);
                    Logger.debugAlt(logTag, "on connneted!!");
                }
            });
            //客户端断开事件
            server.addDisconnectListener(new DisconnectListener() {
                @Override
                public void onDisconnect(SocketIOClient client) {
                    clients.remove(client.getRemoteAddress().toString());
                }
            });
            //监听客户端消息
            server.addEventListener("message", String.class, new DataListener<String>() {
                @Override
                public void onData(SocketIOClient client, String data, AckRequest ackSender) throws Exception {
                    handleMessage(client, data, ackSender);
                }

                // Empty or null payloads are dropped without a reply. Otherwise the JSON is parsed
                // and handed on, and dispatchAction returns quietly if parsing yields null.
                public void handleMessage(SocketIOClient client, String data, AckRequest ackSender) throws Exception {
                    if (TextUtils.isEmpty(data)) {
                        Logger.error(logTag, "socket 数据为空！！");
                        return;
                    }
                    SocketMessage msg = GsonUtils.fromJson4(data, SocketMessage.class);
                    dispatchAction(client, msg, ackSender);
                }
            });
            Logger.debugAlt(logTag, "socketServer start");
            // start() binds the port. If it throws, the catch below logs the error and the
            // dispatcher listeners that follow are never added.
            server.start();
            Logger.debugAlt(logTag, "socketServer start finish");

            //监听状态变化，并通知前端
            PrintEventDispatcher.getInstance().addDeviceListener(new DeviceStatusListener() {
                @Override
                public void onStatusChanged(String deviceId, int status) {
                    // The device status change travels in a ResponseMessage: token holds the
                    // device id and retryCount holds the status code. handleQueryPrinterStatus
                    // uses the same layout.
                    ResponseMessage response = new ResponseMessage();
                    response.setToken(deviceId);
                    response.setRetryCount(status);
                    SocketMessage message = SocketMessageFactory.createMessage();
                    message.setAction(SocketActionEnum.PRINTJOB_STATUS_CHANGE.getAction());
                    //注意，这使用该消息类的action字段承载 response实体类
                    message.setAction(GsonUtils.toJson3(response));
                    // A fresh random id marks this as a server-initiated push, whereas replies
                    // keep the id of the request they reuse.
                    message.setId(UUID.randomUUID().toString());
                    broadcast(message);
                }
            });

            //监听状态变化，并通知前端
            PrintEventDispatcher.getInstance().addJobListener(new JobListener() {
                // Success is encoded as visible=true, with size set to the DONE status code and
                // the job id in title. These are the same fields handleQueryPrintJobStatus fills.
                @Override
                public void onJobSuccess(String jobId) {
                    //正确
                    ResponsePayload ret = new ResponsePayload();
                    ret.setTitle(jobId);
                    ret.setVisible(true);
                    ret.setSize(PrintJobStatusEnum.DONE.getCode());

                    SocketMessage message = SocketMessageFactory.createMessage();
                    message.setAction(SocketActionEnum.PRINTJOB_STATUS_CHANGE.getAction());
                    //注意，这使用该消息类的action字段承载 response实体类
                    message.setAction(GsonUtils.toJson3(ret));
                    message.setId(UUID.randomUUID().toString());
                    broadcast(message);
                }

                // Failure is encoded as visible=false, with the error code in level and the reason
                // text in subtitle.
                @Override
                public void onJobFailure(String jobId, int errorCode, String reason) {
                    ResponsePayload ret = new ResponsePayload();
                    ret.setTitle(jobId);
                    ret.setVisible(false);
                    ret.setLevel(errorCode);
                    ret.setSubtitle(reason);

                    SocketMessage message = SocketMessageFactory.createMessage();
                    message.setAction(SocketActionEnum.PRINTJOB_STATUS_CHANGE.getAction());
                    //注意，这使用该消息类的action字段承载 response实体类
                    message.setAction(GsonUtils.toJson3(ret));
                    message.setId(UUID.randomUUID().toString());
                    broadcast(message);
                }
            });
        } catch (Exception e) {
            // Only the message is logged. init returns normally, and the server may be left
            // constructed but not started.
            Logger.debugAlt(logTag, "启动socketServer失败!" + e.getMessage());
        }
    }

    /**
     * 停止服务
     */
    public synchronized void stopServer() {
        // Stop errors are only logged, so the client map is still cleared and PrintService still
        // released even if the server fails to stop.
        if (null != server) {
            try {
                server.stop();
            } catch (Exception e) {
                Logger.error(logTag, "关闭端口失败:" + e.getMessage());
            }
        }
        clients.clear();

        PrintService service = PrintService.getInstance(context);
        if (null != service) {
            service.release();
        }
    }

    /**
     * Routes a parsed message by its action string to one handler, and each handler answers the
     * sender on the message's own event. Null messages are ignored.
     */
    public void dispatchAction(SocketIOClient client, SocketMessage data, AckRequest ackSender) {
        if (data == null) {
            return;
        }

        Logger.debugAlt(logTag, data.toString());
        SocketActionEnum action = SocketActionEnum.fromAction(data.getAction());
        switch (action) {
            //创建打印机
            case CREATE_PRINTER:
                handleCreatePrinter(client, data);
                break;
            //创建商米打印机
            case CREATE_SUNMI_PRINTER:
                handleCreateSunmiPrinter(client, data);
                break;
            //删除打印机
            case DELETE_PRINTER:
                handleDeletePrinter(client, data);
                break;
            //查询打印机设备列表
            case GET_USB_DEVICES:
                handleGetUsbDevices(client, data);
                break;
            //添加打印任务
            case ADD_PRINT_JOB:
                handleAddPrintJob(client, data);
                break;
            case OPEN_DRAWER:
                handleOpenDrawer(client, data);
                break;
            case QUERY_PRINTER_STATUS:
                handleQueryPrinterStatus(client, data);
                break;
            case QUERY_PRINTJOB_STATUS:
                handleQueryPrintJobStatus(client, data);
                break;
            case SET_PRINT_CODE:
                handleSetPrintCode(client, data);
                break;
            // Actions not listed above are dropped with no reply to the client.
            default:
                return;
        }
    }

    /**
     * 创建打印机
     */
    private void handleCreatePrinter(SocketIOClient client, SocketMessage message) {
        // Needs a non-empty body. An unparsable body gets a false common response, while a null
        // message or client, or an empty body, gets no reply at all.
        if (null == message || null == client) {
            Logger.error(logTag, "创建打印机参数为空或者内部异常！");
            return;
        }

        if (TextUtils.isEmpty(message.getBody())) {
            Logger.error(logTag, "创建打印机内容参数为空!");
            return;
        }

        if (client == null) {
            Logger.error(logTag, "socketIOClient 为空!");
        }

        PrinterCreateRequest request = GsonUtils.fromJson4(message.getBody(), PrinterCreateRequest.class);
        if (request == null) {
            sendCommonResponse(client, false, message);
            return;
        }
        // The puid is recorded under this client's address whether or not the connection
        // succeeded. The containsDevice check keeps it from being added twice.
        PrintResult result = PrintService.getInstance(context).connectDevice(request.getPuid(), request.getConfig());
        if (!containsDevice(client.getRemoteAddress().toString(), request.getPuid())) {
            attachDevice(client.getRemoteAddress().toString(), request.getPuid());
        }
        // The PrintResult is copied into a ResponseStatus whose body and message both carry the
        // result text. Its JSON replaces the incoming action, and the same message is echoed back
        // on its own event, so the client can match the reply by id.
        ResponseStatus ret = new ResponseStatus();
        ret.setBody(result.getText());
        ret.setSuccess(result.isOk());
        ret.setCode(result.getCode());
        ret.setMessage(result.getText());
        message.setAction(GsonUtils.toJson3(ret));
        Logger.debugAlt(logTag, ret.toString());
        client.sendEvent(message.getEvent(), message);
    }

    /**
     * 创建 商米打印机
     */
    private void handleCreateSunmiPrinter(SocketIOClient client, SocketMessage message) {
        if (null == client) {
            return;
        }

        if (null == message) {
            Logger.error(logTag, "创建商米打印机参数异常!");
            return;
        }

        // The body is not read here. The device is set up through initGpioInterrupt and recorded
        // for this client under the fixed id T1-GPIOINT, and the reply is built the same way as in
        // handleCreatePrinter.
        PrintResult result = PrintService.getInstance(context).initGpioInterrupt(80);
        if (!containsDevice(client.getRemoteAddress().toString(), "T1-GPIOINT")) {
            attachDevice(client.getRemoteAddress().toString(), "T1-GPIOINT");
        }

        ResponseStatus ret = new ResponseStatus();
        ret.setBody(result.getText());
        ret.setSuccess(result.isOk());
        ret.setCode(result.getCode());
        ret.setMessage(result.getText());
        message.setAction(GsonUtils.toJson3(ret));
        client.sendEvent(message.getEvent(), message);
    }

    /**
     * Removes from this client's recorded printer list only the entries whose device id equals the
     * requested one; PrintService itself is not called. A parse failure replies false, while an
     * empty list or no match still replies true.
     */
    private void handleDeletePrinter(SocketIOClient client, SocketMessage message) {
        if (null == client || null == message) {
            return;
        }
        PrinterDeleteRequest request = GsonUtils.fromJson4(message.getBody(), PrinterDeleteRequest.class);
        if (request == null) {
            sendCommonResponse(client, false, message);
            return;
        }
        //删除该客户端下相同devId 的打印机
        List<PrinterContext> printerContextList = deviceDrivers.get(client.getRemoteAddress().toString());
        // A client that never created a printer has no list, and that counts as a successful
        // delete.
        if (CollectionUtils.isAnyEmpty(printerContextList)) {
            sendCommonResponse(client, true, message);
            return;
        }

        Iterator<PrinterContext> iterator = printerContextList.iterator();
        while (iterator.hasNext()) {
            PrinterContext context = iterator.next();
            if (null == context) {
                continue;
            }
            if (CommonUtils2.objectsEqual(context.getDeviceId(), request.getDeviceId())) {
                printerContextList.remove(context);
            }
        }
        sendCommonResponse(client, true, message);
    }

    /**
     * 查询设备列表
     */
    private void handleGetUsbDevices(SocketIOClient client, SocketMessage message) {
        // The body is ignored. The reply is a UsbDevicesRequest used as a carrier, with enabled
        // always true and devices taken from the names in PrintService.getDeviceState's result.
        if (null == client || null == message) {
            return;
        }
        Logger.error(logTag, "查询本机usb设备");
        PrintResult result = PrintService.getInstance(context).getDeviceState();
        UsbDevicesRequest ret = new UsbDevicesRequest();
        ret.setEnabled(true);
        ret.setDevices(result.getNames());
        message.setAction(GsonUtils.toJson3(ret));
        Logger.debugAlt(logTag, ret.toString());
        client.sendEvent(message.getEvent(), message);
    }

    /**
     * Validates and queues a print job. The true reply means only that the job was accepted; its
     * outcome later reaches all clients through the job listener broadcast. An empty body is
     * dropped with no reply, unlike an unparsable one, which gets false.
     */
    private void handleAddPrintJob(SocketIOClient client, SocketMessage message) {
        if (null == client || null == message) {
            Logger.error(logTag, "添加打印任务异常！");
            return;
        }

        if (TextUtils.isEmpty(message.getBody())) {
            Logger.debug(logTag, "添加打印任务参数为空！");
            return;
        }
        Logger.debugAlt(logTag, "------------添加打印任务初始中----------");
        ResponseToggle ret = new ResponseToggle();
        PrintJobRequest request = GsonUtils.fromJson4(message.getBody(), PrintJobRequest.class);
        if (request == null) {
            sendCommonResponse(client, false, message);
            return;
        }

        //字段校验
        if (TextUtils.isEmpty(request.getPuid())) {
            // A missing puid is answered with a ResponseToggle carrying enabled=false and the
            // reason in label.
            ret.setLabel("打印机PUID错误!");
            ret.setEnabled(false);
            message.setAction(GsonUtils.toJson3(ret));
            Logger.debugAlt(logTag, message.toString());
            client.sendEvent(message.getEvent(), message);
            return;
        }

        //字段校验
        if (TextUtils.isEmpty(request.getContent()) && request.getPrintData() == null) {
            // Either content or printData is enough. For example, empty content with non-null
            // printData passes, and only when both are missing is the job rejected.
            ret.setLabel("打印内容为空！");
            ret.setEnabled(false);
            message.setAction(GsonUtils.toJson3(ret));
            Logger.debugAlt(logTag, message.toString());
            client.sendEvent(message.getEvent(), message);
            return;
        }

        //添加打印任务
        Logger.debugAlt(logTag, "------------添加打印任务----------");
        // PrintJobConverter maps the request into the job object that PrintService queues.
        PrintService.getInstance(context).addPrintJob(PrintJobConverter.toPrintJobTO(request));
        sendCommonResponse(client, true, message);
    }

    /**
     * 设置打印码
     */
    private void handleSetPrintCode(SocketIOClient client, SocketMessage message) {
        // Sets the global PrintConfig debug mode from the request's debugMode flag. A null client,
        // a null message or an empty body gets no reply.
        if (null == client || null == message || TextUtils.isEmpty(message.getBody())) {
            return;
        }
        PrintCodeRequest request = GsonUtils.fromJson4(message.getBody(), PrintCodeRequest.class);
        boolean isDebugMode = request.isDebugMode();
        PrintConfig.getInstance().setDebugMode(isDebugMode);
        Logger.debugAlt(logTag, message.toString());
        sendCommonResponse(client, true, message);
    }

    /**
     * Clears PrintService's print jobs, then acknowledges with true. The message body is not read.
     */
    private void handleOpenDrawer(SocketIOClient client, SocketMessage message) {
        if (null == client || null == message) {
            return;
        }
        PrintService.getInstance(context).clearPrintJobs();
        Logger.debugAlt(logTag, message.toString());
        sendCommonResponse(client, true, message);
    }

    /**
     * Looks up the device's status through PrintService. The reply uses the same layout as device
     * status broadcasts: token is the device id and retryCount is the status code.
     */
    private void handleQueryPrinterStatus(SocketIOClient client, SocketMessage message) {
        if (null == client || null == message) {
            return;
        }

        PrinterStatusRequest request = GsonUtils.fromJson4(message.getBody(), PrinterStatusRequest.class);
        if (request == null) {
            sendCommonResponse(client, false, message);
            return;
        }
        PrintResult result = PrintService.getInstance(context).queryPrinterStatus(request.getDeviceId());
        ResponseMessage ret = new ResponseMessage();
        ret.setRetryCount(result.getCode());
        ret.setToken(request.getDeviceId());
        message.setAction(GsonUtils.toJson3(ret));
        Logger.debugAlt(logTag, "查询打印机状态回执:" + message.toString());
        client.sendEvent(message.getEvent(), message);
    }

    /**
     * A null parsed request is only logged, with no reply. An empty jobId gets visible=false with
     * the PARAM_ERROR code in level.
     */
    private void handleQueryPrintJobStatus(SocketIOClient client, SocketMessage message) {
        if (null == client || null == message) {
            return;
        }
        PrintJobStatusRequest request = GsonUtils.fromJson4(message.getBody(), PrintJobStatusRequest.class);
        if (request == null) {
            Logger.debug("查询打印任务参数为空!");
            return;
        }

        String jobId = request.getJobId();
        if (TextUtils.isEmpty(jobId)) {
            ResponsePayload ret = new ResponsePayload();
            ret.setVisible(false);
            ret.setSubtitle("jobId为空!");
            ret.setLevel(PrintServiceStatusEnum.PARAM_ERROR.getCode());
            message.setAction(GsonUtils.toJson3(ret));
            client.sendEvent(message.getEvent(), message);
            return;
        }

        // The job status travels in size, taken from result.getCount(). For example, when the
        // count equals the DONE code only size and title are set; otherwise the result's text and
        // code are added as subtitle and level.
        ResponsePayload ret = new ResponsePayload();
        PrintResult result = PrintService.getInstance(context).queryJobStatus(jobId);
        ret.setSize(result.getCount());
        ret.setTitle(jobId);
        if (result.getCount() != PrintJobStatusEnum.DONE.getCode()) {
            //出错信息
            ret.setSubtitle(result.getText());
            ret.setLevel(result.getCode());
        }
        message.setAction(GsonUtils.toJson3(ret));
        Logger.debug(logTag, "查询打印任务状态回执" + message.toString());
        client.sendEvent(message.getEvent(), message);
    }

    /**
     * Shared acknowledgement. A ResponseToggle carrying only enabled replaces the incoming action,
     * and the reply goes to the sender on the message's own event, keeping its id.
     */
    private void sendCommonResponse(SocketIOClient client, boolean result, SocketMessage message) {
        ResponseToggle ret = new ResponseToggle();
        ret.setEnabled(result);
        message.setAction(GsonUtils.toJson3(ret));
        Logger.debugAlt(logTag, "回复commonResponse" + message.toString());
        client.sendEvent(message.getEvent(), message);
    }

    /**
     * 广播消息
     */
    private void broadcast(SocketMessage message) {
        // Sends the same message to every tracked client under the fixed event name "message",
        // which is also the event incoming requests arrive on, rather than the event set by
        // SocketMessageFactory. With no clients, the push is logged and dropped.
        if (CollectionUtils.isMapEmpty(clients)) {
            Logger.error(logTag, "socket 容器为空");
            return;
        }

        Iterator<SocketIOClient> iterator = clients.values().iterator();
        while (iterator.hasNext()) {
            SocketIOClient client = iterator.next();
            if (client == null) {
                continue;
            }
            //始终使用固定事件名
            Logger.debugAlt(logTag, "发送给所有socket" + message.toString());
            client.sendEvent("message", message);
        }
    }

}
