/*
 * Serves files over HTTP. Each aggregated GET names a file by the last segment of its path, which
 * is looked up in the download folder and streamed back as octet-stream. A wrong method or an
 * unknown name gets a short status reply that closes the connection. The headers go out first, the
 * body follows as chunked input for the chunked writer, and the connection stays open only when
 * the request asked for keep-alive.
 */
package com.ixsalia.dcb.api.server;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.DefaultHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.HttpChunkedInput;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpMethod;
import io.netty.handler.codec.http.HttpResponse;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpUtil;
import io.netty.handler.codec.http.QueryStringDecoder;
import io.netty.handler.stream.ChunkedFile;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * Last handler of the plain server's pipeline (ServerInitializer, after the HTTP codec, the
 * aggregator and the chunked writer): a handheld fetches a file of the download folder
 * (DownloadSettings.getDownloadDir) by its name with GET; the file goes out in chunks.
 */
public class ServerSession extends SimpleChannelInboundHandler<FullHttpRequest> {

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, FullHttpRequest request) throws Exception {
        // Only GET is served; any other method gets 405.
        if (!HttpMethod.GET.equals(request.method())) {
            sendStatus(ctx, HttpResponseStatus.METHOD_NOT_ALLOWED);
            return;
        }
        // QueryStringDecoder drops the query and decodes the path, and getName keeps only its last
        // segment, so /files/x/report.db and /report.db?a=1 both look up report.db; the root path
        // gives an empty name.
        String name = new File(new QueryStringDecoder(request.uri()).path()).getName();
        File file = new File(DownloadSettings.getDownloadDir(), name);
        // An empty name, a directory or a missing file all get 404.
        if (name.isEmpty() || !file.isFile()) {
            sendStatus(ctx, HttpResponseStatus.NOT_FOUND);
            return;
        }
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        HttpResponse response = new DefaultHttpResponse(request.protocolVersion(), HttpResponseStatus.OK);
        // The length is the whole file, since the body below is sent from offset 0 to the end.
        HttpUtil.setContentLength(response, raf.length());
        response.headers().set(HttpHeaderNames.CONTENT_TYPE, "application/octet-stream");
        boolean keepAlive = HttpUtil.isKeepAlive(request);
        HttpUtil.setKeepAlive(response, keepAlive);
        // The headers are written without a flush; the body's flush below sends both, in that
        // order.
        ctx.write(response);
        // ChunkedFile reads 8192 bytes at a time, and HttpChunkedInput wraps each piece as HTTP
        // content and ends with the last-content marker.
        ChannelFuture sent = ctx.writeAndFlush(new HttpChunkedInput(new ChunkedFile(raf, 0, raf.length(), 8192)));
        // Without keep-alive the channel closes only after the whole body has been written.
        if (!keepAlive) {
            sent.addListener(ChannelFutureListener.CLOSE);
        }
    }

    /**
     * Always answers as HTTP/1.1 with the status text as the UTF-8 body, and closes the channel
     * after the write whatever the request's keep-alive.
     */
    private static void sendStatus(ChannelHandlerContext ctx, HttpResponseStatus status) {
        DefaultFullHttpResponse response = new DefaultFullHttpResponse(io.netty.handler.codec.http.HttpVersion.HTTP_1_1,
                status, Unpooled.copiedBuffer(status.toString(), StandardCharsets.UTF_8));
        HttpUtil.setContentLength(response, response.content().readableBytes());
        ctx.writeAndFlush(response).addListener(ChannelFutureListener.CLOSE);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        // Any pipeline error ends the connection, dropping a transfer in progress.
        cause.printStackTrace();
        ctx.close();
    }
}
