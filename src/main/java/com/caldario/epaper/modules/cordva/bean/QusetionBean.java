/*
 * Holds one question as read from a server response: its stem, type flags, options, attachments,
 * knowledge points and reference info. It has only plain getters and setters and no logic of its
 * own. A question can hold sub-questions of its own type in children, so a full question forms a
 * tree that readers walk recursively. CordvaRequest.getQuestionByVersions asks for a list of these
 * as its response type.
 */
package com.caldario.epaper.modules.cordva.bean;

import com.caldario.mobilelib.bean.BaseBean;

import java.util.List;

public class QusetionBean extends BaseBean{

	/**
	 * id and version_id are strings while sid and curriculum_id are ints, so compare the first two
	 * with equals and the others with ==.
	 */
	private String id;
	private int sid;
	private String stem;
	/**
	 * Numeric type and flag fields default to 0 when never set, so a stored 0 cannot be told apart
	 * from a missing value.
	 */
	private int   qtype;
	private int is_objective;
	private String parent_version;
	private int question_ref_sorce;
	private AddErrbookResponce soure;
	public AddErrbookResponce getSoure() {
		return soure;
	}


	public void setSoure(AddErrbookResponce soure) {
		this.soure = soure;
	}


	private List<Knowledge_point> knowledge_points;
	private List<Attachments> attachments;
	private RefViedoInfo ref_info;


	public RefViedoInfo getRef_info() {
		return ref_info;
	}


	public void setRef_info(RefViedoInfo ref_info) {
		this.ref_info = ref_info;
	}


	public List<Options> getOptions() {
		return options;
	}


	public void setOptions(List<Options> options) {
		this.options = options;
	}


	/**
	 * An ordinary field like the rest, even though it is declared after its own accessors.
	 */
	private List<Options> options;
	/**
	 * No default list is assigned, so this and the other list fields stay null until set; check
	 * for null before iterating.
	 */
	private List<QusetionBean> children;
	private String version_id;
	private int curriculum_id;
	
	
	public int getCurriculum_id() {
		return curriculum_id;
	}


	public void setCurriculum_id(int curriculum_id) {
		this.curriculum_id = curriculum_id;
	}


	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}


	public String getVersion_id() {
		return version_id;
	}


	public void setVersion_id(String version_id) {
		this.version_id = version_id;
	}


	public int getSid() {
		return sid;
	}


	public void setSid(int sid) {
		this.sid = sid;
	}


	public String getStem() {
		return stem;
	}


	public void setStem(String stem) {
		this.stem = stem;
	}


	public int getQtype() {
		return qtype;
	}


	public void setQtype(int qtype) {
		this.qtype = qtype;
	}


	public int getIs_objective() {
		return is_objective;
	}


	public void setIs_objective(int is_objective) {
		this.is_objective = is_objective;
	}


	public String getParent_version() {
		return parent_version;
	}


	public void setParent_version(String parent_version) {
		this.parent_version = parent_version;
	}


	public int getQuestion_ref_sorce() {
		return question_ref_sorce;
	}


	public void setQuestion_ref_sorce(int question_ref_sorce) {
		this.question_ref_sorce = question_ref_sorce;
	}


	public List<Knowledge_point> getKnowledge_points() {
		return knowledge_points;
	}


	public void setKnowledge_points(List<Knowledge_point> knowledge_points) {
		this.knowledge_points = knowledge_points;
	}

	public List<Attachments> getAttachments() {
		return attachments;
	}


	public void setAttachments(List<Attachments> attachments) {
		this.attachments = attachments;
	}
	public List<QusetionBean> getChildren() {
		return children;
	}


	public void setChildren(List<QusetionBean> children) {
		this.children = children;
	}

	
	
	
	
}
