/*
 * Debug helpers that render SMS command trees, either to standard output or as single-line
 * strings. The print methods indent nested content with tab prefixes and recurse into referenced
 * creation commands. The toString overloads call one another by static type, and
 * toString(SMSCommand) chooses among them by runtime type. WriteManager uses toString(SMSCommand)
 * to trace each command it executes. Both families skip a reference whose target is the command
 * itself, so self-references do not recurse.
 */
package org.cytato.contentmanagement.contentmanager.smsplugin.delegates.importer.model;

import java.util.List;

import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.CreateInfoObjectReferencesProperties;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.CreatePropertyDescription;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.CreateReferenceDescription;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.ReferenceDescription;

/**
 * Stateless; every method is static.
 */
public class WriteUtil {

	/**
	 * Prints the whole tree of commands
	 * @param parameters the root command to print
	 */
	public static void printCreationParameters(CreateInfoObjectCommand parameters) {
		// The root's lines get no indentation prefix.
		printCreationParameters("", parameters);
	}

	/**
	 *  Prints the whole tree of commands
	 * @param indentation the indentation which has to be used for each line
	 * @param parameters the root command to print
	 */
	public static void printCreationParameters(String indentation, CreateInfoObjectCommand parameters) {
		CreateInfoObjectReferencesProperties createParams = parameters.getParameters();
		// Name, type and file location are joined by single spaces, and any null value prints as
		// "null".
		System.out.println(indentation + createParams.getName() + " " + createParams.getType() + " " + createParams.getFileLocation());

		System.out.println(indentation + "\tProperties:");
		// Properties may be null on the parameters, in which case only the heading is printed.
		if(createParams.getProperties()!=null) {
			for (CreatePropertyDescription property : createParams.getProperties()) {
				System.out.println(indentation + "\t\t" + property.getName() + " " + property.getType() + " " + property.getValue());
			}
		}

		System.out.println(indentation + "\tReferences:");
		// The reference list must be non-null; an empty one prints just the heading.
		for (CreateReferenceCommand reference : parameters.getReferences()) {
			CreateReferenceDescription referenceDescription = reference.getCreateReferenceDescription();
			System.out.println(indentation + "\t\t" + referenceDescription.getRole() + " " + referenceDescription.getSecondaryRole());
			// Skipping a self-referencing target keeps the recursion from looping on the same
			// command. Each nested level adds three tabs, so a grandchild of the root starts six
			// tabs past the base prefix.
			if(!parameters.equals(reference.getTargetCreationCommand())) {
				printCreationParameters(indentation + "\t\t\t", reference.getTargetCreationCommand());
			}
		}
	}
	
	/**
	 * Prints the delete command
	 * @param indentation the indentation which has to be used for each line
	 * @param command the delete command
	 */
	public static void printDeleteParameters(String indentation, DeleteInfoObjectCommand command) {
		System.out.println(indentation + "oid: " + command.getOid());
	}

	/**
	 * Prints the update command
	 * @param indentation the indentation which has to be used for each line
	 * @param command the update command
	 */
	public static void printUpdateParameters(String indentation, UpdateInfoObjectCommand command) {
		// Prints only the oid, the two property lists and the raw content location; binary content
		// is left out.
		System.out.println(indentation + "oid: " + command.getOid());
		System.out.println(indentation + "PropertiesToDelete:");
		for (String propertyToDelete : command.getPropertiesToDelete()) {
			System.out.println(indentation + "\t" + propertyToDelete);
		}
		System.out.println(indentation + "PropertiesToUpdate or Add:");
		for (CreatePropertyDescription propertyDescription : command.getPropertiesToUpdateAdd()) {
			System.out.println(indentation + "\tName: " + propertyDescription.getName() + ", Type: " + propertyDescription.getType() + ", Value: " + propertyDescription.getValue());
		}
		System.out.println(indentation + "NewRawContentUrl:");
		System.out.println(indentation + "\t" + command.getNewRawContentUrl());

	}

	/**
	 * Prints a list of SMS commands to the standard output.
	 * @param commands
	 */
	public static void printSMSCommands(List<SMSCommand> commands) {
		
		// Every command name starts at the left margin, with its details one tab in.
		String indentation = "";
		
		// Commands of any type other than the three listed print nothing.
		for (SMSCommand command : commands) {

			if(command instanceof CreateInfoObjectCommand) {
				System.out.println(indentation + "CreateInfoObjectCommand");
				printCreationParameters(indentation + "\t", (CreateInfoObjectCommand)command);
			}

			if(command instanceof DeleteInfoObjectCommand) {
				System.out.println(indentation + "DeleteInfoObjectCommand");
				printDeleteParameters(indentation + "\t", (DeleteInfoObjectCommand)command);
			}

			if(command instanceof UpdateInfoObjectCommand) {
				System.out.println(indentation + "UpdateInfoObjectCommand");
				printUpdateParameters(indentation + "\t", (UpdateInfoObjectCommand)command);
			}
			
		}
	}
	
	public static String toString(CreateInfoObjectCommand parameters) {
		// Every reference except a self-reference is rendered in full, including its target's own
		// tree. Each item ends with ", ", so two references give "References=[R1, R2, ]".
		StringBuilder sb = new StringBuilder("CreateInfoObjectCommand [Parameters=");
		sb.append(toString(parameters.getParameters()));
		sb.append(", References=[");
		for(CreateReferenceCommand reference: parameters.getReferences()) {
			// equals is called on the target, so every reference here needs a non-null target
			// command.
			if(!reference.getTargetCreationCommand().equals(parameters)) {
				sb.append(toString(reference));
				sb.append(", ");
			}
		}
		sb.append("]");
		sb.append("]");
		return sb.toString();
	}
	
	public static String toString(CreateInfoObjectReferencesProperties createInfoObjectReferencesProperties) {
		StringBuilder sb = new StringBuilder("CreateInfoObjectReferencesProperties [Name=");
		sb.append(createInfoObjectReferencesProperties.getName());
		sb.append(", Type=");
		sb.append(createInfoObjectReferencesProperties.getType());
		sb.append(", FileLocation=");
		sb.append(createInfoObjectReferencesProperties.getFileLocation());
		// The Properties and References sections appear only when their arrays are non-null. A
		// non-null empty array still yields "Properties=[]".
		if(createInfoObjectReferencesProperties.getProperties()!=null) {
			sb.append(", Properties=[");
			for(CreatePropertyDescription property: createInfoObjectReferencesProperties.getProperties()) {
				sb.append(toString(property));
				sb.append(", ");
			}
			sb.append("]");
		}
		if(createInfoObjectReferencesProperties.getReferences()!=null) {
			sb.append(", References=[");
			for(CreateReferenceDescription reference: createInfoObjectReferencesProperties.getReferences()) {
				sb.append(toString(reference));
				sb.append(", ");
			}
			sb.append("]");
		}
		sb.append("]");
		return sb.toString();
	}
	
	public static String toString(CreatePropertyDescription createPropertyDescription) {
		StringBuilder sb = new StringBuilder("CreatePropertyDescription [Name=");
		sb.append(createPropertyDescription.getName());
		sb.append(", Type=");
		sb.append(createPropertyDescription.getType());
		sb.append(", Value=");
		sb.append(createPropertyDescription.getValue());
		sb.append("]");
		return sb.toString();
	}
	
	/**
	 * Mutually recursive with toString(CreateInfoObjectCommand), so the target's whole subtree is
	 * included.
	 */
	public static String toString(CreateReferenceCommand createReferenceCommand) {
		StringBuilder sb = new StringBuilder("CreateReferenceCommand [ReferenceDescription=");
		sb.append(toString(createReferenceCommand.getCreateReferenceDescription()));
		sb.append(", Target=");
		sb.append(toString(createReferenceCommand.getTargetCreationCommand()));
		sb.append("]");
		return sb.toString();
	}
	
	/**
	 * Appends only the fields that are non-null.
	 */
	public static String toString(ReferenceDescription referenceDescription) {
		StringBuilder sb = new StringBuilder("ReferenceDescription [");
		if(referenceDescription.getPosition()!=null) {
			sb.append("Position=");
			sb.append(referenceDescription.getPosition());

		}
		if(referenceDescription.getPropagationRule()!=null) {
			sb.append(", PropagationRule=");
			sb.append(referenceDescription.getPropagationRule());

		}
		if(referenceDescription.getRole()!=null) {
			sb.append(", Role=");
			sb.append(referenceDescription.getRole());

		}
		if(referenceDescription.getSecondaryRole()!=null) {
			sb.append(", SecondaryRole=");
			sb.append(referenceDescription.getSecondaryRole());

		}
		if(referenceDescription.getSourceObjectID()!=null) {
			sb.append(", SourceObjectID=");
			sb.append(referenceDescription.getSourceObjectID());

		}
		if(referenceDescription.getTargetObjectID()!=null) {
			sb.append(", TargetObjectID=");
			sb.append(referenceDescription.getTargetObjectID());

		}
		sb.append("]");
		return sb.toString();
	}
	
	/**
	 * Follows the ReferenceDescription form but uses OtherObjectID, and isNewObjectSource is
	 * appended unconditionally. It reads true once CreateReferenceCommand.setReferenceTargetOid
	 * has run on this description.
	 */
	public static String toString(CreateReferenceDescription createReferenceDescription) {
		StringBuilder sb = new StringBuilder("CreateReferenceDescription [");
		if(createReferenceDescription.getPosition()!=null) {
			sb.append("Position=");
			sb.append(createReferenceDescription.getPosition());

		}
		if(createReferenceDescription.getPropagationRule()!=null) {
			sb.append(", PropagationRule=");
			sb.append(createReferenceDescription.getPropagationRule());

		}
		if(createReferenceDescription.getRole()!=null) {
			sb.append(", Role=");
			sb.append(createReferenceDescription.getRole());

		}
		if(createReferenceDescription.getSecondaryRole()!=null) {
			sb.append(", SecondaryRole=");
			sb.append(createReferenceDescription.getSecondaryRole());

		}
		if(createReferenceDescription.getOtherObjectID()!=null) {
			sb.append(", OtherObjectID=");
			sb.append(createReferenceDescription.getOtherObjectID());

		}
		sb.append(", isNewObjectSource=");
		sb.append(createReferenceDescription.isNewObjectSource());
		sb.append("]");
		return sb.toString();
	}
	
	public static String toString(DeleteInfoObjectCommand command) {
		StringBuilder sb = new StringBuilder("DeleteInfoObjectCommand [oid=");
		sb.append(command.getOid());
		sb.append("]");
		return sb.toString();
	}
	
	/**
	 * PropertiesToDelete uses the list's own toString, while the update-add entries go through
	 * toString(CreatePropertyDescription). Binary content is not shown.
	 */
	public static String toString(UpdateInfoObjectCommand command) {
		StringBuilder sb = new StringBuilder("UpdateInfoObjectCommand [oid=");
		sb.append(command.getOid());
		sb.append(", PropertiesToDelete=");
		sb.append(command.getPropertiesToDelete());
		sb.append(", PropertiesToUpdateAdd=[");
		for (CreatePropertyDescription propertyDescription : command.getPropertiesToUpdateAdd()) {
			sb.append(toString(propertyDescription));
			sb.append(", ");
		}
		sb.append("]");
		sb.append(", NewRawContentUrl=");
		sb.append(command.getNewRawContentUrl());
		sb.append("]");
		return sb.toString();
	}
	
	/**
	 * Chooses the overload by runtime type. Any other SMSCommand, such as a
	 * CreateReferenceCommand, yields null, which the trace string in WriteManager prints as
	 * "null".
	 */
	public static String toString(SMSCommand command) {
		if(command instanceof CreateInfoObjectCommand) {
			return toString((CreateInfoObjectCommand) command);
		}

		if(command instanceof DeleteInfoObjectCommand) {
			return toString((DeleteInfoObjectCommand) command);
		}

		if(command instanceof UpdateInfoObjectCommand) {
			return toString((UpdateInfoObjectCommand) command);
		}
		return null;
	}
	
	/**
	 * Line sink with a single method. Because it is a protected nested type, only this package and
	 * subclasses of WriteUtil can refer to it.
	 */
	static protected interface Printer {
		public void println(String line);
	}
}
