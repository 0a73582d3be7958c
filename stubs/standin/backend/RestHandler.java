/*
 * Stand-in for the game's backend (not the real server): serves the REST requests that reach the
 * socket.io server's port (every path outside /socket.io) through the stand-in's Router.
 */
package standin.backend;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpUtil;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.cookie.Cookie;
import io.netty.handler.codec.http.cookie.ServerCookieDecoder;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

@ChannelHandler.Sharable
class RestHandler extends ChannelInboundHandlerAdapter {
    private final Router router;

    RestHandler(Router router) {
        this.router = router;
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) {
        if (!(msg instanceof FullHttpRequest)) {
            ctx.fireChannelRead(msg);
            return;
        }
        FullHttpRequest req = (FullHttpRequest) msg;
        Router.Response res;
        boolean keepAlive = HttpUtil.isKeepAlive(req);
        try {
            Map<String, String> cookies = new HashMap<>();
            String cookieHeader = req.headers().get(HttpHeaderNames.COOKIE);
            if (cookieHeader != null) {
                for (Cookie c : ServerCookieDecoder.LAX.decode(cookieHeader)) {
                    cookies.put(c.name(), c.value());
                }
            }
            String body = req.content().toString(StandardCharsets.UTF_8);
            res = router.handle(new Router.Request(req.method().name(), req.uri(), cookies, body));
        } finally {
            req.release();
        }

        byte[] bytes = res.body == null ? new byte[0] : res.body;
        FullHttpResponse out = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1,
                HttpResponseStatus.valueOf(res.status), Unpooled.wrappedBuffer(bytes));
        out.headers().set(HttpHeaderNames.CONTENT_TYPE, res.contentType);
        out.headers().set(HttpHeaderNames.CONTENT_LENGTH, bytes.length);
        for (String cookie : res.setCookies) {
            out.headers().add(HttpHeaderNames.SET_COOKIE, cookie);
        }
        if (keepAlive) {
            out.headers().set(HttpHeaderNames.CONNECTION, "keep-alive");
            ctx.writeAndFlush(out);
        } else {
            ctx.writeAndFlush(out).addListener(ChannelFutureListener.CLOSE);
        }
    }
}
