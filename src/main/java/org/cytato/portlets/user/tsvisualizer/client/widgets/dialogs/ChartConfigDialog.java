/*
 * Builds a two-tab dialog for configuring a chart. On the first tab the user picks exactly one
 * column each for x-axis, y-axis, grouping and lines, from fields fetched asynchronously through
 * ProxyRegistry. On the second tab the user picks distinct values of the chosen lines and grouping
 * columns; these values are loaded from ServiceIAsync each time the tab is selected. Drag-and-drop
 * changes and tab switches call validateData, which writes "Valid" into the side ValidationForm's
 * footer; a failed check surfaces as an InvalidParameterException whose message the caller puts in
 * the footer instead. Submit turns the selections into a ChartState and createHighChart call, then
 * hides the dialog.
 */
package org.cytato.portlets.user.tsvisualizer.client.widgets.dialogs;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.store.StoreEvent;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.TabPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.layout.AccordionLayout;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Vector;

import org.cytato.portlets.user.timeseries.charts.support.assertions.Assertion;
import org.cytato.portlets.user.timeseries.charts.support.exceptions.InvalidParameterException;
import org.cytato.portlets.user.timeseries.charts.support.tablemodel.FieldDescr;
import org.cytato.portlets.user.timeseries.charts.support.tablemodel.TableDescr;
import org.cytato.portlets.user.tsvisualizer.client.commands.ChartCommands;
import org.cytato.portlets.user.tsvisualizer.client.commands.UICommands;
import org.cytato.portlets.user.tsvisualizer.client.remote.ProxyRegistry;
import org.cytato.portlets.user.tsvisualizer.client.remote.ServiceIAsync;
import org.cytato.portlets.user.tsvisualizer.client.widgets.charts.ext.ChartState;
import org.cytato.portlets.user.tsvisualizer.client.widgets.forms.DualListDND;
import org.cytato.portlets.user.tsvisualizer.shared.model.AtomicNode;

/**
 * Chart configurator dialog
 */
public class ChartConfigDialog extends Dialog {

	private static final String COL_XAXIS_KEY = "x-axis";
	private static final String COL_YAXIS_KEY = "y-axis";
	private static final String COL_GROUPING_KEY = "grouping";
	private static final String COL_LINES_KEY = "lines";
	private static final String DATA_GROUPING_KEY = "data-grouping";
	private static final String DATA_LINES_KEY = "data-lines";

	/**
	 * Upper bound on selected lines, checked in Phase2 and Submit; for example, 11 dropped lines
	 * give "Maximum of lines allowed is: [10]".
	 */
	private static final int MAX_LINES = 10;

	/**
	 * Side panel shared by every listener: its header shows help for the section just expanded and
	 * its footer shows the latest validation result.
	 */
	private final ValidationForm validationForm = new ValidationForm();
	/**
	 * LinkedHashMap keeps insertion order, so validateData checks x-axis, y-axis, grouping and
	 * lines in that order, and the first failure's message is the one shown.
	 */
	private final Map<String, DualListDND<AtomicNode>> page1Fields = new LinkedHashMap<String, DualListDND<AtomicNode>>();
	/**
	 * Keyed by the DATA_* constants; read at submit, by fillPage2 and by validateData, which
	 * expects the lines entry to exist.
	 */
	private final Map<String, DualListDND<AtomicNode>> page2Fields = new LinkedHashMap<String, DualListDND<AtomicNode>>();

	/**
	 * Its alias and name go into the chart call and it is sent to getDistinctValuesFor; page 1's
	 * field lists come from a separately fetched descriptor in fillPage1.
	 */
	private TableDescr table = null;

	/**
	 * Pages are created before initTexts so validateData finds every list in both maps; with all
	 * lists still empty, initTexts leaves "No proper x-axis field specified" in the footer.
	 */
	public ChartConfigDialog(TableDescr table) {
		setLayout(new BorderLayout());
		setHeading("Chart settings");
		setWidth(600);
		setHeight(500);
		this.table = table;

		// Panels
		TabPanel tabPanel = new TabPanel();
		tabPanel.setLayoutData(new FitLayout());
		tabPanel.setBorders(false);
		tabPanel.setBodyBorder(false);

		// Page 1
		tabPanel.add(createPage1());

		// Page 2
		tabPanel.add(createPage2());

		// Init regions
		BorderLayoutData centerData = new BorderLayoutData(Style.LayoutRegion.CENTER);
		centerData.setCollapsible(true);
		centerData.setFloatable(true);
		centerData.setSplit(true);

		BorderLayoutData westData = new BorderLayoutData(Style.LayoutRegion.WEST, 250);
		westData.setSplit(true);
		westData.setCollapsible(true);
		westData.setMargins(new Margins(0, 5, 0, 0));

		// Dialog layout
		add(validationForm, westData);
		add(tabPanel, centerData);

		// Composite
		initTexts();
		// Returns at once; the page-1 lists fill only when the RPC answers.
		fillPage1();
		handleSubmit();

	}

	private void handleSubmit() {
		// Drops the dialog's default buttons so Submit is the only one in the bar.
		getButtonBar().removeAll();

		getButtonBar().add(new Button("Submit") {
			@Override
			protected void onClick(ComponentEvent ce) {
				super.onClick(ce);

				try {
					// Validate
					validateData(ValidationPhase.Phase1);
					// If either check throws, the outer catch shows the message and the dialog
					// stays open.
					validateData(ValidationPhase.Submit);

					// Prepare line parameters
					List<String> species = new Vector<String>();
					for (AtomicNode line : page2Fields.get(DATA_LINES_KEY).getToList().getStore().getModels()) {
						species.add(line.getName());
					}

					// Prepare grouping parameters
					List<String> areas = new Vector<String>();
					// Grouping values are optional; a failure while reading them is only logged,
					// leaving areas with whatever was collected.
					try {
						for (AtomicNode line : page2Fields.get(DATA_GROUPING_KEY).getToList().getStore().getModels()) {
							areas.add(line.getName());
						}
					} catch (Exception e) {
						UICommands.log(e);
					}

					// After validation each page-1 list holds exactly one model, so get(0) is the
					// chosen column: its label feeds the ChartState captions and its name the
					// column arguments. An empty grouping selection is passed as null, which the
					// help text describes as using all groups.
					ChartCommands.createHighChart(
							new ChartState(table.getAlias(), 
							page1Fields.get(COL_XAXIS_KEY).getToList().getStore().getModels().get(0).getLabel(), //xlabel
							page1Fields.get(COL_YAXIS_KEY).getToList().getStore().getModels().get(0).getLabel(), //ylabel
							page1Fields.get(COL_GROUPING_KEY).getToList().getStore().getModels().get(0).getLabel(), //glabel
							page1Fields.get(COL_LINES_KEY).getToList().getStore().getModels().get(0).getLabel()), //slabel
							200, table.getName(),
							page1Fields.get(COL_XAXIS_KEY).getToList().getStore().getModels().get(0).getName(),
							page1Fields.get(COL_YAXIS_KEY).getToList().getStore().getModels().get(0).getName(),
							page1Fields.get(COL_GROUPING_KEY).getToList().getStore().getModels().get(0).getName(),
							page1Fields.get(COL_LINES_KEY).getToList().getStore().getModels().get(0).getName(),
							species.toArray(new String[0]),
							areas.size() > 0 ? areas.toArray(new String[0]) : null);
					// Reached only when createHighChart returns without throwing.
					closeDialog();

				} catch (Exception e) {
					// Any exception, validation or otherwise, ends here and its message replaces
					// the footer.
					validationForm.setFooterText(e.getMessage());
					return;
				}
			}
		});
	}

	private void closeDialog() {
		hide();
	}

	/**
	 * Stacks the four column choosers in an accordion so one section is open at a time.
	 */
	private TabItem createPage1() {
		TabItem page1 = new TabItem("Fields settings");
		page1.setLayout(new AccordionLayout());

		// X-Axis
		final DualListDND<AtomicNode> xaxis = new DualListDND<AtomicNode>("X-Axis");
		// Expanding a section swaps the help text in the side panel's header.
		xaxis.addListener(Events.Expand, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				validationForm
						.setHeaderText("<b>X-Axis</b><br/>Represents the timeseries column the X-axis values are taken from(e.g. <i>Year</i>, <i>Area</i>)."
								+ "<br/><b>Constraints:</b> a single column <b>must</b> be specified.");
			}
		});
		xaxis.setSortFromList(true);
		page1.add(xaxis);

		// Y-Axis
		final DualListDND<AtomicNode> yaxis = new DualListDND<AtomicNode>("Y-Axis");
		yaxis.addListener(Events.Expand, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				validationForm
						.setHeaderText("<b>Y-Axis</b><br/>Represents the timeseries column the Y-axis values are taken from(e.g. <i>Quantity</i>)."
								+ "<br/><b>Constraints:</b> a single column <b>must</b> be specified.");
			}
		});
		page1.add(yaxis);

		// Grouping
		final DualListDND<AtomicNode> grouping = new DualListDND<AtomicNode>("Grouping");
		grouping.addListener(Events.Expand, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				validationForm
						.setHeaderText("<b>Grouping</b><br/>Specifies how charts can be grouped in tabs(e.g. <i>Area, City</i>). "
								+ "<br/><b>Constraints:</b> a single column <b>must</b> be specified.");
			}
		});
		page1.add(grouping);

		// Lines
		final DualListDND<AtomicNode> lines = new DualListDND<AtomicNode>("Lines");
		lines.addListener(Events.Expand, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				validationForm
						.setHeaderText("<b>Lines</b><br/>Specifies the timeseries column the lines (e.g. <i>Species</i>) are taken from."
								+ "<br/><b>Constraints:</b> a single column <b>must</b> be specified.");
			}
		});
		page1.add(lines);

		// Set display parameters
		xaxis.setDisplayProperty("label");
		yaxis.setDisplayProperty("label");
		grouping.setDisplayProperty("label");
		lines.setDisplayProperty("label");

		// Populate
		page1Fields.put(COL_XAXIS_KEY, xaxis);
		page1Fields.put(COL_YAXIS_KEY, yaxis);
		page1Fields.put(COL_GROUPING_KEY, grouping);
		page1Fields.put(COL_LINES_KEY, lines);

		// Listeners
		for (Entry<String, DualListDND<AtomicNode>> field : page1Fields.entrySet()) {
			// Every drop re-runs both page checks, so the footer always reflects the first current
			// failure or "Valid".
			field.getValue().addDNDListener(new Listener<StoreEvent<AtomicNode>>() {
				public void handleEvent(StoreEvent<AtomicNode> be) {
					try {
						validateData(ValidationPhase.Phase1);
						validateData(ValidationPhase.Submit);
					} catch (Exception e) {
						validationForm.setFooterText(e.getMessage());
					}

				};
			});
		}

		return page1;
	}

	/**
	 * Shows the x-axis help, matching the first accordion section, and puts the current validation
	 * error into the footer.
	 */
	private void initTexts() {
		validationForm
				.setHeaderText("<b>X-Axis</b><br/>Represents the timeseries column the X-axis values are taken from(e.g. <i>Year</i>, <i>Area</i>)."
						+ "<br/><b>Constraints:</b> a single column <b>must</b> be specified.");
		try {
			validateData(ValidationPhase.Phase1);
			validateData(ValidationPhase.Submit);
		} catch (Exception e) {
			validationForm.setFooterText(e.getMessage());
		}
	}

	private TabItem createPage2() {
		TabItem page2 = new TabItem("Data settings");
		page2.setLayout(new AccordionLayout());

		// Grouping
		final DualListDND<AtomicNode> groupingSelect = new DualListDND<AtomicNode>("Grouping Fields", null, "name");
		groupingSelect.addListener(Events.Expand, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				validationForm
						.setHeaderText("<b>Grouping Fields</b><br/>Apply the grouping on selected field (if empty all the groups will be used).");
			}
		});
		page2.add(groupingSelect);

		// Lines
		final DualListDND<AtomicNode> lineSelect = new DualListDND<AtomicNode>("Lines to show", null, "name");
		lineSelect.addListener(Events.Expand, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				validationForm
						.setHeaderText("<b>Lines to show</b><br/>Specify the lines to insert in each chart."
								+ "<br/><b>Constraints:</b>You must specify from 1 line up to 10 lines.");
			}
		});
		page2.add(lineSelect);
		// Only the lines list re-validates on drop; the grouping selection has no constraint.
		lineSelect.addDNDListener(new Listener<StoreEvent<AtomicNode>>() {
			public void handleEvent(StoreEvent<AtomicNode> be) {
				try {
					validateData(ValidationPhase.Phase2);
					validateData(ValidationPhase.Submit);
				} catch (Exception e) {
					ChartConfigDialog.this.validationForm.setFooterText(e.getMessage());
				}
			};
		});

		// Blocks switching to the data tab unless page 1 passes, because the Select handler's
		// fillPage2 calls get(0) on the chosen lists.
		page2.addListener(Events.BeforeSelect, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				try {
					validateData(ValidationPhase.Phase1);
					validationForm
							.setHeaderText("<b>Grouping Fields</b><br/>Apply the grouping on selected field (if empty all the groups will be used).");
				} catch (InvalidParameterException e) {
					ChartConfigDialog.this.validationForm.setFooterText(e.getMessage());
					be.setCancelled(true);
				}
			}
		});

		// Runs on every selection of the tab, reloading both lists so they match the columns
		// currently chosen on page 1.
		page2.addListener(Events.Select, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {

				// Fill according to configured required fields
				fillPage2(COL_LINES_KEY, DATA_LINES_KEY);
				fillPage2(COL_GROUPING_KEY, DATA_GROUPING_KEY);

				// Validate
				try {
					validateData(ValidationPhase.Phase1);
					validateData(ValidationPhase.Submit);
				} catch (InvalidParameterException e) {
					ChartConfigDialog.this.validationForm.setFooterText(e.getMessage());
					be.setCancelled(true);
				}
			}
		});

		// The listeners above run only on later events, so both entries are present by the time
		// they read the map.
		page2Fields.put(DATA_GROUPING_KEY, groupingSelect);
		page2Fields.put(DATA_LINES_KEY, lineSelect);

		return page2;
	}

	/**
	 * Builds one ListStore of the table's fields and passes the same instance to all four page-1
	 * lists.
	 */
	private void fillPage1() {
		ProxyRegistry.getProxyInstance().getTSTable(new AsyncCallback<TableDescr>() {

			@Override
			public void onSuccess(TableDescr result) {
				// On a null descriptor the user gets a popup and the page-1 lists stay empty.
				if (result == null) {
					UICommands.showPopup("Getting Table descriptor", "No data received");
					return;
				}

				// Set from lists
				ListStore<AtomicNode> fromFieldsStore = new ListStore<AtomicNode>();
				for (FieldDescr field : result.getFields()) {
					// A field that AtomicNode rejects is logged and skipped; the rest are still
					// added.
					try {
						fromFieldsStore.add(new AtomicNode(field.getRawName(),field.getAlias()));
					} catch (InvalidParameterException e) {
						UICommands.log(e);
					}
				}

				// Fill data for page 1
				for (Entry<String, DualListDND<AtomicNode>> field : page1Fields.entrySet()) {
					field.getValue().setFromStore(fromFieldsStore);
				}

			}

			@Override
			public void onFailure(Throwable caught) {
				UICommands.showPopup("An error occurred", caught.getMessage());
			}
		});
	}

	/**
	 * Reads the single column chosen in sourceList on page 1 and loads its distinct values into
	 * targetList's source side. For example, fillPage2(COL_LINES_KEY, DATA_LINES_KEY) with a
	 * species column chosen lists each distinct species.
	 */
	private void fillPage2(final String sourceList, final String targetList) {
		final String columnName = page1Fields.get(sourceList).getToList().getStore().getModels().get(0).getName();
		FieldDescr fieldToGet = null;
		try {
			fieldToGet = new FieldDescr(columnName);
		} catch (InvalidParameterException e) {
			UICommands.log(e);
		}
		final DualListDND<AtomicNode> formField = page2Fields.get(targetList);
		// The list stays masked until one of the callbacks unmasks it.
		UICommands.mask("Loading data", formField);
		ServiceIAsync service = ServiceIAsync.Util.getInstance();
		service.getDistinctValuesFor(table, fieldToGet, new AsyncCallback<ArrayList<String>>() {

			@Override
			public void onSuccess(ArrayList<String> result) {
				// Clears both sides so values from a previously chosen column don't linger;
				// earlier selections are dropped too.
				formField.getFromStore().removeAll();
				formField.getToStore().removeAll();
				System.out.println("[TSV] Got data: " + result.size());

				// Add values to list
				for (String entry : result) {
					try {
						formField.getFromList().getStore().add(new AtomicNode(entry));
					} catch (InvalidParameterException e) {
						UICommands.log(e);
					}
				}

				// Sort
				System.out.println("[TSV] Applying sorting");
				// Ascending sort on the string name property, so numeric-looking values order as
				// text: "10" comes before "9".
				formField.getFromList().getStore().sort("name", Style.SortDir.ASC);
				System.out.println("[TSV] Sorting done");

				UICommands.unmask(formField);
			}

			@Override
			public void onFailure(Throwable caught) {
				// Unmasks on failure as well, so the list is not left blocked.
				UICommands.unmask(formField);
				UICommands.showPopup("Error", "Error while retrieving distinct names for field: " + columnName);
			}
		});
	}

	/**
	 * Resets the footer to "Valid" before checking, so a passing run clears an earlier error.
	 * Phase1 requires each page-1 list to hold exactly one model, Phase2 requires 1 to MAX_LINES
	 * selected lines, and Submit runs both. For example, two columns dropped into Y-Axis fail with
	 * "Too many fields specified for: y-axis".
	 */
	private void validateData(ValidationPhase phase) throws InvalidParameterException {
		validationForm.setFooterText("<b>Valid</b>");
		Assertion<InvalidParameterException> checker = new Assertion<InvalidParameterException>();

		// If phase 1 or submit
		if (phase == ValidationPhase.Phase1 || phase == ValidationPhase.Submit) {
			// Page 1
			for (Entry<String, DualListDND<AtomicNode>> field : page1Fields.entrySet()) {
				// The non-empty check comes first, so an empty list reports "No proper …" rather
				// than "Too many …".
				checker.validate(field.getValue().getToList() != null && field.getValue().getToList().getStore().getModels().size() > 0,
						new InvalidParameterException("No proper " + field.getKey() + " field specified"));
				checker.validate(field.getValue().getToList() != null && field.getValue().getToList().getStore().getModels().size() == 1,
						new InvalidParameterException("Too many fields specified for: " + field.getKey() + " only single a value is allowed"));
			}
		}

		// If phase 2 or submit
		if (phase == ValidationPhase.Phase2 || phase == ValidationPhase.Submit) {
			// Selected lines must be between 1 and MAX_LINES
			DualListDND<AtomicNode> chooseLineList = page2Fields.get(DATA_LINES_KEY);
			// Only the lines list is checked; the grouping selection may be empty.
			checker.validate(chooseLineList.getToList().getStore().getModels() != null && chooseLineList.getToList().getStore().getModels().size() > 0,
					new InvalidParameterException("At least one line must be selected."));
			checker.validate(chooseLineList.getToList().getStore().getModels() != null && chooseLineList.getToList().getStore().getModels().size() <= MAX_LINES,
					new InvalidParameterException("Maximum of lines allowed is: [" + MAX_LINES + "]"));
		}
	}
}
