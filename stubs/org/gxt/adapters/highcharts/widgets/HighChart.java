// Stand-in for the GXT chart adapter's chart widget: keeps options by path and series, and draws them as SVG
// (line, spline, area, areaspline, column, pie; inverted axes, stacking, data labels, markers, tooltips, tick
// interval, drag zoom, a legend that hides series).
package org.gxt.adapters.highcharts.widgets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.widget.Component;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.MouseDownEvent;
import com.google.gwt.event.dom.client.MouseUpEvent;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.HTML;

import org.gxt.adapters.highcharts.codegen.sections.options.OptionPath;
import org.gxt.adapters.highcharts.codegen.types.SeriesType;

public class HighChart extends Component {

	private static final String[] COLORS = { "#4572A7", "#AA4643", "#89A54E", "#80699B", "#3D96AE", "#DB843D", "#92A8CD", "#A47D7C", "#B5CA92", "#666666" };
	private static final int VW = 800, VH = 400, L = 60, R = 780, T = 15, B = 330;

	private final Map<String, Object> options = new HashMap<String, Object>();
	private final List<SeriesType> series = new ArrayList<SeriesType>();
	private final Set<String> hidden = new HashSet<String>();
	private final HTML title = new HTML(), subtitle = new HTML(), plot = new HTML();
	private final Component legend = new Component();
	private final Button resetZoom = new Button("Reset zoom") {
		@Override
		protected void onClick(ComponentEvent ce) {
			zoom = null;
			refresh();
		}
	};
	/** first and last category shown, lowest and highest value shown; null when not zoomed */
	private double[] zoom;
	private static int clips;
	private int downX, downY;
	// geometry of the last drawing, for the zoom
	private int first, count;
	private double ymin, ymax;

	public HighChart() {
		addStyleName("x-highchart");
		title.setStyleName("x-highchart-title");
		subtitle.setStyleName("x-highchart-subtitle");
		plot.setStyleName("x-highchart-plot");
		legend.setStyleName("x-highchart-legend");
		add(title);
		add(subtitle);
		add(resetZoom);
		add(plot);
		add(legend);
		plot.addDomHandler(e -> {
			downX = e.getRelativeX(plot.getElement());
			downY = e.getRelativeY(plot.getElement());
			e.preventDefault();
		}, MouseDownEvent.getType());
		plot.addDomHandler(e -> zoomTo(e.getRelativeX(plot.getElement()), e.getRelativeY(plot.getElement())), MouseUpEvent.getType());
	}

	@Override
	public void setTitle(String text) {
		try {
			setOption(new OptionPath("/title/text"), text);
		} catch (Exception e) {
			// the path is a fixed valid one
		}
	}

	@Override
	public String getTitle() {
		Object text = getOption(new OptionPath("/title/text"));
		return text == null ? null : text.toString();
	}

	/** Sets the option at the path, making its sections; fails when a key on the way holds a value. */
	@SuppressWarnings("unchecked")
	public void setOption(OptionPath path, Object value) throws Exception {
		List<String> keys = path.getKeys();
		if (keys.isEmpty()) throw new Exception("No option named by " + path);
		Map<String, Object> section = options;
		for (String key : keys.subList(0, keys.size() - 1)) {
			Object next = section.get(key);
			if (next == null) section.put(key, next = new HashMap<String, Object>());
			if (!(next instanceof Map)) throw new Exception("Option " + key + " of " + path + " is a value, not a section");
			section = (Map<String, Object>) next;
		}
		section.put(keys.get(keys.size() - 1), value);
		refresh();
	}

	/** The option at the path, null when not set. */
	public Object getOption(OptionPath path) {
		Object node = options;
		for (String key : path.getKeys())
			node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
		return node;
	}

	public void addSeries(SeriesType s) {
		series.add(s);
		refresh();
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		refresh();
	}

	private Object opt(String path) {
		return getOption(new OptionPath(path));
	}

	private boolean flag(String path, boolean otherwise) {
		Object v = opt(path);
		return v == null ? otherwise : Boolean.TRUE.equals(v);
	}

	private static String esc(Object text) {
		return SafeHtmlUtils.htmlEscape(String.valueOf(text));
	}

	private static double val(SeriesType s, int i) {
		Number y = i < s.getEntries().size() ? s.getEntries().get(i).getY() : null;
		return y == null ? 0 : y.doubleValue();
	}

	/** Draws the chart again from its options and series. */
	public void refresh() {
		if (!isAttached()) return;
		title.setText(opt("/title/text") == null ? "" : opt("/title/text").toString());
		subtitle.setHTML(opt("/subtitle/text") == null ? "" : opt("/subtitle/text").toString());
		subtitle.setVisible(flag("/subtitle/enabled", true));
		resetZoom.setVisible(zoom != null);
		List<SeriesType> shown = new ArrayList<SeriesType>();
		for (SeriesType s : series)
			if (!hidden.contains(s.getName())) shown.add(s);
		List<String> categories = new ArrayList<String>();
		if (opt("/xAxis/categories") instanceof List)
			for (Object c : (List<?>) opt("/xAxis/categories")) categories.add(String.valueOf(c));
		else if (!series.isEmpty())
			for (SeriesType.SeriesDataEntry e : series.get(0).getEntries()) categories.add(e.getName());
		String type = opt("/chart/type") == null ? "line" : opt("/chart/type").toString();
		StringBuilder svg = new StringBuilder("<svg xmlns='http://www.w3.org/2000/svg' viewBox='0 0 " + VW + " " + VH + "' width='100%' height='100%'>");
		if ("pie".equals(type)) drawPies(svg, shown, categories);
		else drawAxes(svg, shown, categories, type);
		plot.setHTML(svg.append("</svg>").toString());
		legend.clear();
		for (int k = 0; k < series.size(); k++) {
			final String name = series.get(k).getName();
			HTML item = new HTML("<span style='color:" + COLORS[k % COLORS.length] + "'>&#9632;</span> " + esc(name));
			item.setStyleName("x-highchart-legend-item" + (hidden.contains(name) ? " x-highchart-hidden" : ""));
			item.addDomHandler(e -> {
				if (!hidden.remove(name)) hidden.add(name);
				refresh();
			}, ClickEvent.getType());
			legend.add(item);
		}
	}

	private void drawPies(StringBuilder svg, List<SeriesType> shown, List<String> categories) {
		boolean labels = flag("/plotOptions/series/dataLabels/enabled", false);
		for (int k = 0; k < shown.size(); k++) {
			SeriesType s = shown.get(k);
			double cx = L + (R - L) * (k + 0.5) / shown.size(), cy = (T + B) / 2.0, r = Math.min((R - L) / (2.0 * shown.size()), (B - T) / 2.0) * 0.8;
			double total = 0;
			for (int i = 0; i < categories.size(); i++) total += Math.max(0, val(s, i));
			svg.append(text(cx, B + 40, esc(s.getName()), "middle"));
			double angle = -Math.PI / 2;
			for (int i = 0; i < categories.size() && total > 0; i++) {
				double v = Math.max(0, val(s, i)), a = v / total * 2 * Math.PI;
				if (v == 0) continue;
				double x1 = cx + r * Math.cos(angle), y1 = cy + r * Math.sin(angle), x2 = cx + r * Math.cos(angle + a), y2 = cy + r * Math.sin(angle + a);
				String tip = "<title>" + esc(categories.get(i) + ": " + v) + "</title>";
				if (a >= 2 * Math.PI - 1e-9)
					svg.append("<circle cx='" + cx + "' cy='" + cy + "' r='" + r + "' fill='" + COLORS[i % COLORS.length] + "'>" + tip + "</circle>");
				else
					svg.append("<path d='M" + cx + "," + cy + " L" + x1 + "," + y1 + " A" + r + "," + r + " 0 " + (a > Math.PI ? 1 : 0) + ",1 " + x2 + "," + y2 + " Z' fill='"
							+ COLORS[i % COLORS.length] + "' stroke='#fff'>" + tip + "</path>");
				if (labels) {
					double m = angle + a / 2;
					svg.append(text(cx + r * 1.1 * Math.cos(m), cy + r * 1.1 * Math.sin(m), esc(categories.get(i)) + ": " + num(v), "middle"));
				}
				angle += a;
			}
		}
	}

	private void drawAxes(StringBuilder svg, List<SeriesType> shown, List<String> categories, String type) {
		// Any non-null stacking value is drawn here as a plain sum of the values. Highcharts
		// differs: its "percent" stacking scales each category's stack to 100.
		boolean inverted = flag("/chart/inverted", false), stacked = opt("/plotOptions/series/stacking") != null;
		boolean labels = flag("/plotOptions/series/dataLabels/enabled", false), markers = flag("/plotOptions/series/marker/enabled", true);
		// Only column and the area types get a drawing of their own here. Any other type that is
		// not pie, such as bar or scatter, is drawn as a line in this stub. Highcharts differs: it
		// draws bar as horizontal bars and scatter as points that are not joined.
		boolean shared = flag("/tooltip/shared", false), column = "column".equals(type), area = type.startsWith("area");
		first = zoom == null ? 0 : (int) zoom[0];
		int last = zoom == null ? categories.size() - 1 : (int) zoom[1];
		count = Math.max(1, last - first + 1);
		// value range
		double lo = 0, hi = 0;
		boolean any = false;
		for (int i = first; i <= last; i++) {
			double up = 0, down = 0;
			for (SeriesType s : shown) {
				double v = val(s, i);
				if (stacked) {
					if (v >= 0) up += v;
					else down += v;
				} else {
					lo = any ? Math.min(lo, v) : v;
					hi = any ? Math.max(hi, v) : v;
					any = true;
				}
			}
			if (stacked) {
				lo = any ? Math.min(lo, down) : down;
				hi = any ? Math.max(hi, up) : up;
				any = true;
			}
		}
		// This stub reads only /yAxis/min and ignores a /yAxis/max option. Highcharts differs: it
		// ends the value axis at the max it is given.
		if (opt("/yAxis/min") instanceof Number) lo = ((Number) opt("/yAxis/min")).doubleValue();
		if (zoom != null) {
			lo = zoom[2];
			hi = zoom[3];
		}
		if (hi <= lo) hi = lo + 1;
		double step = Math.pow(10, Math.floor(Math.log10((hi - lo) / 5)));
		if ((hi - lo) / step > 25) step *= 5;
		else if ((hi - lo) / step > 10) step *= 2;
		ymin = zoom == null ? Math.floor(lo / step) * step : lo;
		ymax = zoom == null ? Math.ceil(hi / step) * step : hi;
		// grid and value axis
		for (double v = Math.ceil(ymin / step) * step; v <= ymax + step / 1000; v += step) {
			double[] a = pos(0, v), b = pos(1, v);
			svg.append("<line x1='" + a[0] + "' y1='" + a[1] + "' x2='" + b[0] + "' y2='" + b[1] + "' stroke='#ddd'/>");
			svg.append(inverted ? text(a[0], B + 15, num(v), "middle") : text(L - 5, a[1] + 4, num(v), "end"));
		}
		// category axis, every interval-th label
		int interval = opt("/xAxis/tickInterval") instanceof Number ? Math.max(1, ((Number) opt("/xAxis/tickInterval")).intValue()) : Math.max(1, (count + 19) / 20);
		for (int i = first; i <= last; i += interval) {
			double[] p = pos((i - first + 0.5) / count, ymin);
			svg.append(inverted ? text(L - 5, p[1] + 4, esc(categories.get(i)), "end")
					: text(p[0], B + 12, esc(categories.get(i)), "end").replace("<text ", "<text transform='rotate(-45 " + p[0] + " " + (B + 12) + ")' "));
		}
		svg.append("<rect x='" + L + "' y='" + T + "' width='" + (R - L) + "' height='" + (B - T) + "' fill='none' stroke='#999'/>");
		// zoomed, what lies outside the plot is cut off
		String clip = "x-highchart-clip-" + (++clips);
		if (zoom != null)
			svg.append("<clipPath id='" + clip + "'><rect x='" + L + "' y='" + T + "' width='" + (R - L) + "' height='" + (B - T) + "'/></clipPath><g clip-path='url(#" + clip + ")'>");
		double[] base = new double[categories.size()];
		StringBuilder tops = new StringBuilder();
		for (int k = 0; k < shown.size(); k++) {
			SeriesType s = shown.get(k);
			String color = COLORS[series.indexOf(s) % COLORS.length];
			List<double[]> line = new ArrayList<double[]>(), floor = new ArrayList<double[]>();
			for (int i = first; i <= last; i++) {
				double v = val(s, i), from = stacked ? base[i] : (area ? Math.max(ymin, Math.min(0, ymax)) : 0), to = stacked ? base[i] + v : v;
				if (stacked) base[i] = to;
				double u = (i - first + 0.5) / count;
				String tip = "<title>" + esc(i < s.getEntries().size() ? s.getEntries().get(i).getName() : s.getName()) + ": " + num(v) + "</title>";
				if (column) {
					double w = 0.8 / count / (stacked ? 1 : shown.size()), u0 = u - 0.4 / count + (stacked ? 0 : k * w);
					double[] a = pos(u0, from), b = pos(u0 + w, to);
					tops.append("<rect x='" + Math.min(a[0], b[0]) + "' y='" + Math.min(a[1], b[1]) + "' width='" + Math.abs(b[0] - a[0]) + "' height='" + Math.abs(b[1] - a[1])
							+ "' fill='" + color + "'>" + (shared ? "" : tip) + "</rect>");
					if (labels) tops.append(label(pos(u0 + w / 2, to), v));
				} else {
					double[] p = pos(u, to);
					line.add(p);
					floor.add(0, pos(u, from));
					if (markers) tops.append("<circle cx='" + p[0] + "' cy='" + p[1] + "' r='3' fill='" + color + "'/>");
					if (!shared) tops.append("<circle cx='" + p[0] + "' cy='" + p[1] + "' r='7' fill='transparent'>" + tip + "</circle>");
					if (labels) tops.append(label(p, v));
				}
			}
			if (!column && !line.isEmpty()) {
				boolean smooth = type.endsWith("spline");
				String path = path(line, smooth);
				if (area) svg.append("<path d='" + path + " L" + path(floor, smooth).substring(1) + " Z' fill='" + color + "' fill-opacity='0.4' stroke='none'/>");
				svg.append("<path d='" + path + "' fill='none' stroke='" + color + "' stroke-width='2'/>");
			}
		}
		svg.append(tops).append(zoom != null ? "</g>" : "");
		if (shared)
			for (int i = first; i <= last; i++) {
				StringBuilder tip = new StringBuilder(esc(categories.get(i)));
				for (SeriesType s : shown) tip.append("&#10;").append(esc(s.getName())).append(": ").append(num(val(s, i)));
				double[] a = pos((i - first) / (double) count, ymin), b = pos((i - first + 1) / (double) count, ymax);
				svg.append("<rect x='" + Math.min(a[0], b[0]) + "' y='" + Math.min(a[1], b[1]) + "' width='" + Math.abs(b[0] - a[0]) + "' height='" + Math.abs(b[1] - a[1])
						+ "' fill='transparent'><title>" + tip + "</title></rect>");
			}
	}

	/** Plot position of a point at fraction u of the category axis and value v. */
	private double[] pos(double u, double v) {
		double f = (v - ymin) / (ymax - ymin);
		return flag("/chart/inverted", false) ? new double[] { L + f * (R - L), T + u * (B - T) } : new double[] { L + u * (R - L), B - f * (B - T) };
	}

	private static String path(List<double[]> pts, boolean smooth) {
		StringBuilder d = new StringBuilder("M" + pts.get(0)[0] + "," + pts.get(0)[1]);
		for (int i = 1; i < pts.size(); i++) {
			double[] p = pts.get(i);
			if (smooth) {
				// Catmull-Rom through the neighbours, as a cubic Bezier
				double[] p0 = pts.get(Math.max(0, i - 2)), p1 = pts.get(i - 1), p3 = pts.get(Math.min(pts.size() - 1, i + 1));
				d.append(" C" + (p1[0] + (p[0] - p0[0]) / 6) + "," + (p1[1] + (p[1] - p0[1]) / 6) + " " + (p[0] - (p3[0] - p1[0]) / 6) + "," + (p[1] - (p3[1] - p1[1]) / 6) + " " + p[0] + "," + p[1]);
			} else d.append(" L" + p[0] + "," + p[1]);
		}
		return d.toString();
	}

	private String label(double[] p, double v) {
		Object rotation = opt("/plotOptions/series/dataLabels/rotation");
		String t = text(p[0], p[1] - 6, num(v), "middle");
		return rotation instanceof Number ? t.replace("<text ", "<text transform='rotate(" + rotation + " " + p[0] + " " + (p[1] - 6) + ")' ") : t;
	}

	private static String text(double x, double y, String content, String anchor) {
		return "<text x='" + x + "' y='" + y + "' text-anchor='" + anchor + "' font-size='10'>" + content + "</text>";
	}

	private static String num(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(Math.round(v * 100) / 100.0);
	}

	/** Zooms to the dragged rectangle on the axes the zoom type names. */
	private void zoomTo(int upX, int upY) {
		String axes = opt("/chart/zoomType") == null ? "" : opt("/chart/zoomType").toString();
		if (axes.isEmpty() || Math.abs(upX - downX) + Math.abs(upY - downY) < 6 || "pie".equals(String.valueOf(opt("/chart/type")))) return;
		double s = Math.min(plot.getOffsetWidth() / (double) VW, plot.getOffsetHeight() / (double) VH);
		double ox = (plot.getOffsetWidth() - VW * s) / 2, oy = (plot.getOffsetHeight() - VH * s) / 2;
		double[] a = unpos((downX - ox) / s, (downY - oy) / s), b = unpos((upX - ox) / s, (upY - oy) / s);
		double[] z = { first, first + count - 1, ymin, ymax };
		if (axes.contains("x")) {
			z[0] = Math.max(0, first + (int) Math.floor(Math.min(a[0], b[0]) * count));
			z[1] = Math.min(first + count - 1, first + (int) Math.floor(Math.max(a[0], b[0]) * count));
		}
		if (axes.contains("y")) {
			z[2] = Math.min(a[1], b[1]);
			z[3] = Math.max(a[1], b[1]);
		}
		zoom = z;
		refresh();
	}

	/** Category-axis fraction and value of a plot position. */
	private double[] unpos(double x, double y) {
		boolean inverted = flag("/chart/inverted", false);
		double u = inverted ? (y - T) / (B - T) : (x - L) / (R - L), f = inverted ? (x - L) / (R - L) : (B - y) / (B - T);
		return new double[] { Math.max(0, Math.min(1, u)), ymin + Math.max(0, Math.min(1, f)) * (ymax - ymin) };
	}
}
