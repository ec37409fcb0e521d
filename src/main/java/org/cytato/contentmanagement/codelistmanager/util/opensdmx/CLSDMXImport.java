/*
 * Imports an SDMX code list into a database table by going over its codes twice.
 * retrieveFieldsDefinition scans every code and builds one column per distinct name: the code, the
 * parent code, each description language and each annotation title. It widens each column's
 * recorded length and decimal places to the largest value seen and counts the codes in totalLine.
 * process then goes over the codes again and inserts one row per code on one session with
 * auto-commit off. It places each value by looking up the position of its column in
 * fieldsDefinition.
 */
package org.cytato.contentmanagement.codelistmanager.util.opensdmx;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cytato.common.dbinterface.pool.DBSession;
import org.cytato.common.dbinterface.queries.Insert;
import org.cytato.common.dbinterface.tables.SimpleTable;
import org.cytato.contentmanagement.codelistmanager.entities.TableField;
import org.cytato.contentmanagement.codelistmanager.util.ColumnReference;
import org.cytato.contentmanagement.codelistmanager.util.csv.ImportUtil;
import org.cytato.contentmanagement.codelistmanager.util.csv.ProgresChangedEvent;
import org.sdmx.resources.sdmxml.schemas.v2_0.common.AnnotationType;
import org.sdmx.resources.sdmxml.schemas.v2_0.common.TextType;
import org.sdmx.resources.sdmxml.schemas.v2_0.structure.CodeListType;
import org.sdmx.resources.sdmxml.schemas.v2_0.structure.CodeType;

public class CLSDMXImport extends SDMXImport{

	/**
	 * These are fixed column names for the code value and its parent, while descriptions and
	 * annotations take their column names from the language and the title.
	 */
	private final String CODECOLUMN = "code";
	private final String PARENTCOLUMN = "parent_code";
	private CodeListType codeList;
	
	public CLSDMXImport(CodeListType codelist) {
		
		this.codeList = codelist;
	}
	
	@Override
	public String getAgencyId() {
		return (codeList.getAgencyID());
	}

	@Override
	public String getName() {
		// Only the first name is used, and an empty list gives "undefined", as do the description
		// and validity getters below when their value is missing.
		if(codeList.getNames().size()>0){
			return (codeList.getNames().get(0).getValue());
		}
		return ("undefined");
	}

	@Override
	public String getDescription() {
		if(codeList.getDescriptions().size()>0){
			return (codeList.getDescriptions().get(0).getValue());
		}
		return ("undefined");
	}

	@Override
	public String getValidFrom() {
		if(codeList.getValidFrom()!=null)
			return (codeList.getValidFrom());
		return ("undefined");
	}

	@Override
	public String getValidTo() {
		if(codeList.getValidTo()!=null)
			return (codeList.getValidTo());
		return ("undefined");
	}

	/**
	 * A missing version gives 0.
	 */
	@Override
	public String getVersion() {
		if(codeList.getVersion()!=null)
			return (codeList.getVersion());
		return ("0");
	}

	@Override
	public boolean isFinal() {
		// A null isFinal flag counts as not final.
		if(codeList.getIsFinal()==null)
			return (false);
		return (codeList.getIsFinal());
	}

	@Override
	protected List<FieldDefinition> retrieveFieldsDefinition() {
		
		// Each length pair holds the longest value and the most digits after the first dot, and
		// each bound grows on its own: "12345678" and "0.12" give {8,2}, and "1.2.3" counts 3
		// after its first dot.
		List<FieldDefinition> fieldsDefinition = new ArrayList<FieldDefinition>();
		
		for(CodeType code:codeList.getCodes()){
			
			// A lookup probes the list with a FieldDefinition built from the column name alone.
			// The first code creates the column with its own sizes, and later codes only widen it.
			if(fieldsDefinition.contains(new FieldDefinition(CODECOLUMN))){
				
				FieldDefinition codeDef = fieldsDefinition.get(fieldsDefinition.indexOf(new FieldDefinition(CODECOLUMN)));
				if(code.getValue().length()>codeDef.getLength()[0]){
					codeDef.setLength(new int[]{code.getValue().length(), codeDef.getLength()[1]});
				}
				if(ImportUtil.getAfterDotLength(code.getValue())>codeDef.getLength()[1]){
					codeDef.setLength(new int[]{codeDef.getLength()[0],ImportUtil.getAfterDotLength(code.getValue())});
				}
				
			}else{
				fieldsDefinition.add(new FieldDefinition(CODECOLUMN,new int[]{code.getValue().length(), ImportUtil.getAfterDotLength(code.getValue())},new ColumnReference(TableField.ColumnType.Code)));
			}
			
			// The parent column is created only if some code has a parent, and process writes it
			// only for those codes.
			if(code.getParentCode()!=null){

				if(fieldsDefinition.contains(new FieldDefinition(PARENTCOLUMN))){

					FieldDefinition codeDef = fieldsDefinition.get(fieldsDefinition.indexOf(new FieldDefinition(PARENTCOLUMN)));
					if(code.getParentCode().length()>codeDef.getLength()[0]){
						codeDef.setLength(new int[]{code.getParentCode().length(), codeDef.getLength()[1]});
					}
					if(ImportUtil.getAfterDotLength(code.getParentCode())>codeDef.getLength()[1]){
						codeDef.setLength(new int[]{codeDef.getLength()[0],ImportUtil.getAfterDotLength(code.getParentCode())});
					}
				}else{
					
					fieldsDefinition.add(new FieldDefinition(PARENTCOLUMN,new int[]{code.getParentCode().length(), ImportUtil.getAfterDotLength(code.getParentCode())},new ColumnReference(TableField.ColumnType.ParentCode)));
				}
			}
			
			// Each description language becomes a column of Description type, so two languages
			// give two columns.
			for(TextType description: code.getDescriptions()){
				
				if(fieldsDefinition.contains(new FieldDefinition(description.getLang()))){
					
					FieldDefinition codeDef = fieldsDefinition.get(fieldsDefinition.indexOf(new FieldDefinition(description.getLang())));
					if(description.getValue().length()>codeDef.getLength()[0]){
						codeDef.setLength(new int[]{description.getValue().length(), codeDef.getLength()[1]});
					}
					if(ImportUtil.getAfterDotLength(description.getValue())>codeDef.getLength()[1]){
						codeDef.setLength(new int[]{codeDef.getLength()[0],ImportUtil.getAfterDotLength(description.getValue())});
					}

				}else{
					// An empty first description still gets width 1, so the column is never zero
					// wide, and later values only widen it.
					int descriptionLength = description.getValue().length()>0?description.getValue().length():1;
					fieldsDefinition.add(new FieldDefinition(description.getLang(),new int[]{descriptionLength, ImportUtil.getAfterDotLength(description.getValue())},new ColumnReference(TableField.ColumnType.Description)));
				}
			}

			if(code.getAnnotations()!=null) {
				// An annotation with no text creates no column, and when it has texts only the
				// value of the first text is sized.
				for(AnnotationType annotation:code.getAnnotations().getAnnotations()){
					
					if(fieldsDefinition.contains(new FieldDefinition(annotation.getAnnotationTitle()))){
						FieldDefinition codeDef = fieldsDefinition.get(fieldsDefinition.indexOf(new FieldDefinition(annotation.getAnnotationTitle())));
						if(annotation.getAnnotationTexts().size()>0){
							if(annotation.getAnnotationTexts().get(0).getValue().length()>codeDef.getLength()[0]){
								codeDef.setLength(new int[]{annotation.getAnnotationTexts().get(0).getValue().length(), codeDef.getLength()[1]});
							}
							if(ImportUtil.getAfterDotLength(annotation.getAnnotationTexts().get(0).getValue())>codeDef.getLength()[1]){
								codeDef.setLength(new int[]{codeDef.getLength()[0],ImportUtil.getAfterDotLength(annotation.getAnnotationTexts().get(0).getValue())});
							}
						}
					}else{
						if(annotation.getAnnotationTexts().size()>0){
							int annotationLength = annotation.getAnnotationTexts().get(0).getValue().length()>0?annotation.getAnnotationTexts().get(0).getValue().length():1;
						fieldsDefinition.add(new FieldDefinition(annotation.getAnnotationTitle(),new int[]{annotationLength, ImportUtil.getAfterDotLength(annotation.getAnnotationTexts().get(0).getValue())},new ColumnReference(TableField.ColumnType.Annotation)));
						}
					}
				}
			}
			
			// This counts one line per code, which matches the one insert per code in process.
			totalLine++;
		}

		return fieldsDefinition;
	}

	@Override
	public void process(SimpleTable table, ProgresChangedEvent event) throws Exception{
		
		Insert insertQuery = (Insert) DBSession.getImplementation(Insert.class);
		insertQuery.setTable(table);
		
		DBSession session = DBSession.connect();
		session.disableAutoCommit();
		
		try{
			for(CodeType code:codeList.getCodes()){
				
				// Slot 0 holds "DEFAULT", so every index taken from fieldsDefinition is shifted by
				// one, and a column that this code has no value for stays null.
				String[] line = new String[fieldsDefinition.size()+1];
				Arrays.fill(line, null);
				line[0] = "DEFAULT";
				
				// Columns are found with the same name probes as in retrieveFieldsDefinition, so
				// process needs the list that method built for this code list.
				line[fieldsDefinition.indexOf(new FieldDefinition(CODECOLUMN))+1] = code.getValue();
				
				if(code.getParentCode()!=null)
					line[fieldsDefinition.indexOf(new FieldDefinition(PARENTCOLUMN)) + 1] = code.getParentCode();
				
				for(TextType description: code.getDescriptions()){
					
					line[fieldsDefinition.indexOf(new FieldDefinition(description.getLang())) + 1] = description.getValue();
				}

				if(code.getAnnotations()!=null)	{
					// An annotation without text has no column unless another code gave its title one.
					for(AnnotationType annotation:code.getAnnotations().getAnnotations()){
						if(annotation.getAnnotationTexts().size()>0)
							line[fieldsDefinition.indexOf(new FieldDefinition(annotation.getAnnotationTitle())) + 1] = 
								annotation.getAnnotationTexts().get(0).getValue();
					}
				}
				
				// One Insert is reused for every row with fresh values, all on the same session.
				insertQuery.setInsertValues((Object[])line);
				insertQuery.execute(session);
				
				// The progress counter is raised and reported after each row is inserted, so the
				// callback sees 1 up to the number of codes.
				progress++; 
				event.onProgresChanged(progress);
			}
			// The commit runs only once, after all rows. If any insert throws, the commit is
			// skipped and the finally block just releases the session.
			session.commit(); 
		} finally {
			if(session!=null)
				session.release();
		}
	}
	
}
