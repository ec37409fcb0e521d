/*
 * Serializable bean describing one code-list import. It records who owns the import and its
 * identity (agency, id, version), along with its name and description. It also holds a status, a
 * progress value and the time of the last update. Fields are set either all at once by the full
 * constructor or one by one through the setters.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;
import java.util.Date;

/**
 * A code-list import as listed to its owner.
 */
public class CLImportedItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String agencyId;
	/**
	 * Progress is held as an int, which is zero after the no-argument constructor.
	 */
	private int progress;
	/**
	 * The Date is stored and returned as the same object, so a caller that changes it later
	 * changes this item too.
	 */
	private Date lastUpdate;
	private String description;
	private String id;
	private String name;
	private String owner;
	/**
	 * Status is kept as free text, unlike CodelistItem, which uses the Status type.
	 */
	private String status;
	private String version;

	public CLImportedItem() {
	}

	public CLImportedItem(String agencyId, int progress, Date lastUpdate, String description, String id, String name, String owner, String status, String version) {
		this.agencyId = agencyId;
		this.progress = progress;
		this.lastUpdate = lastUpdate;
		this.description = description;
		this.id = id;
		this.name = name;
		this.owner = owner;
		this.status = status;
		this.version = version;
	}

	public String getAgencyId() {
		return agencyId;
	}

	public void setAgencyId(String agencyId) {
		this.agencyId = agencyId;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public Date getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(Date lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
