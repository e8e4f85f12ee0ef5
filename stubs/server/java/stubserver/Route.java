/*
 * Server stand-in (not part of the app): one path of the backend stand-in. A handler reads the
 * request and the state and returns the reply: a Map (usually a Reply), any object Gson can
 * write, or a Reply.Raw for bytes such as images.
 */
package stubserver;

public interface Route {
	Object handle(Req req) throws Exception;
}
