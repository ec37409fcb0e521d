/*
 * Serializable bean describing one code list. It records the identity (agency, id, version), the
 * name and description, and the creator with the creation and modification dates. It also holds
 * the code list's type, a status and a count. The full constructor sets all eleven fields at once;
 * otherwise each field is set through its setter.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;
import java.util.Date;
import org.cytato.contentmanagement.timeseriesservice.stubs.codelist.types.CodeListType;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Status;

/**
 * A code list as listed to its users.
 */
public class CodelistItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String agency;
	private CodeListType codelistType;
	/**
	 * Both dates are kept as the caller's Date objects, so changing one later changes the item as
	 * well.
	 */
	private Date creationDate;
	private String creator;
	private String description;
	private String id;
	private Date modificationDate;
	private String name;
	/**
	 * An int, so it starts at zero after the no-argument constructor, while the object fields
	 * start null.
	 */
	private int count;
	/**
	 * Uses the stubs' Status type, whereas CLImportedItem keeps its status as text.
	 */
	private Status status;
	private String version;

	public CodelistItem() {
	}

	/**
	 * Arguments follow the field order, with count between name and status. Several String and two
	 * Date parameters sit side by side, so swapped arguments still compile.
	 */
	public CodelistItem(String agency, CodeListType codelistType, Date creationDate, String creator, String description, String id, Date modificationDate, String name, int count, Status status, String version) {
		this.agency = agency;
		this.codelistType = codelistType;
		this.creationDate = creationDate;
		this.creator = creator;
		this.description = description;
		this.id = id;
		this.modificationDate = modificationDate;
		this.name = name;
		this.count = count;
		this.status = status;
		this.version = version;
	}

	public String getAgency() {
		return agency;
	}

	public void setAgency(String agency) {
		this.agency = agency;
	}

	public CodeListType getCodelistType() {
		return codelistType;
	}

	public void setCodelistType(CodeListType codelistType) {
		this.codelistType = codelistType;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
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

	public Date getModificationDate() {
		return modificationDate;
	}

	public void setModificationDate(Date modificationDate) {
		this.modificationDate = modificationDate;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
