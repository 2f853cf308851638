package router.facade.template;

/**
 * Marker of a route interface: a plug-in module implements it and lists the implementation in
 * META-INF/services/&lt;interface name&gt; for ServiceRouter to find.
 */
public interface RouteProvider {
}
