/*
 * Carries one piece of business data with three auxiliary values, a field access flag and a
 * dynamic rule type. It is used for JSON transfer and persistence mapping. When Jackson reads it,
 * unknown properties are ignored, and the rule type enum is marked for ordinal mapping. The rule
 * type enum and its separate Integer number are stored independently, with no code keeping them in
 * step. equals and hashCode compare both.
 */
package io.iec.edp.caf.permission.api.data.assigntime;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.iec.edp.caf.permission.api.data.assigntime.penum.DataRuleType;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.FieldAccessType;

import javax.persistence.EnumType;
import javax.persistence.Enumerated;

/**
 * JSON properties with no matching field are skipped during deserialization instead of causing an
 * error, so payloads with extra fields still load.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BizDataDTO
{
	private String assid1;
	private String assid2;
	private String assid3;
	private String data;
	private FieldAccessType fieldAccessFlag;
	/**
	 * ORDINAL maps the enum by its position, so reordering or inserting constants in DataRuleType
	 * changes what stored values mean.
	 */
	@Enumerated(EnumType.ORDINAL)
	private DataRuleType dataRuleType;
	/**
	 * 动态规则类型编号
	 */
	private Integer dataRuleTypeNumber;

	/**
	 * 辅助字段1
	 * @return
	 */
	public String getAssid1() {
		return assid1;
	}

	/**
	 * 辅助字段2
	 * @return
	 */
	public String getAssid2() {
		return assid2;
	}

	/**
	 * 辅助字段3
	 * @return
	 */
	public String getAssid3() {
		return assid3;
	}

	/**
	 * 数据
	 * @return
	 */
	public String getData() {
		return data;
	}

	/**
	 * 访问权限
	 * @return
	 */
	public FieldAccessType getFieldAccessFlag() {
		return fieldAccessFlag;
	}

	/**
	 * 动态规则类型
	 * @return
	 */
	public DataRuleType getDataRuleType() {
		return dataRuleType;
	}

	/**
	 * 动态规则类型编号
	 * @return
	 */
	public Integer getDataRuleTypeNumber() {
		return dataRuleTypeNumber;
	}

	/**
	 *
	 * @param assid1 辅助字段1
	 */
	public void setAssid1(String assid1) {
		this.assid1 = assid1;
	}

	/**
	 *
	 * @param assid2 辅助字段2
	 */
	public void setAssid2(String assid2) {
		this.assid2 = assid2;
	}

	/**
	 *
	 * @param assid3 辅助字段3
	 */
	public void setAssid3(String assid3) {
		this.assid3 = assid3;
	}

	/**
	 *
	 * @param data 数据
	 */
	public void setData(String data) {
		this.data = data;
	}

	/**
	 *
	 * @param fieldAccessFlag 字段访问权限
	 */
	public void setFieldAccessFlag(FieldAccessType fieldAccessFlag) {
		this.fieldAccessFlag = fieldAccessFlag;
	}

	/**
	 *
	 * @param dataRuleType 动态规则类型
	 */
	public void setDataRuleType(DataRuleType dataRuleType) {
		// Accepts null, and leaves dataRuleTypeNumber unchanged.
		this.dataRuleType = dataRuleType;
	}

	/**
	 *
	 * @param dataRuleTypeNumber 动态规则类型编号
	 */
	public void setDataRuleTypeNumber(Integer dataRuleTypeNumber) {
		this.dataRuleTypeNumber = dataRuleTypeNumber;
	}

	/**
	 * Compares all seven fields in declaration order and stops at the first difference. The two
	 * enum fields compare by constant identity through Enum.equals. Nulls match only other nulls.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof BizDataDTO)) return false;
		final BizDataDTO other = (BizDataDTO) o;
		// Asking the other object whether it accepts this one keeps equals symmetric for
		// subclasses that narrow canEqual.
		if (!other.canEqual((Object) this)) return false;
		final Object this$assid1 = this.getAssid1();
		final Object other$assid1 = other.getAssid1();
		if (this$assid1 == null ? other$assid1 != null : !this$assid1.equals(other$assid1)) return false;
		final Object this$assid2 = this.getAssid2();
		final Object other$assid2 = other.getAssid2();
		if (this$assid2 == null ? other$assid2 != null : !this$assid2.equals(other$assid2)) return false;
		final Object this$assid3 = this.getAssid3();
		final Object other$assid3 = other.getAssid3();
		if (this$assid3 == null ? other$assid3 != null : !this$assid3.equals(other$assid3)) return false;
		final Object this$data = this.getData();
		final Object other$data = other.getData();
		if (this$data == null ? other$data != null : !this$data.equals(other$data)) return false;
		final Object this$fieldAccessFlag = this.getFieldAccessFlag();
		final Object other$fieldAccessFlag = other.getFieldAccessFlag();
		if (this$fieldAccessFlag == null ? other$fieldAccessFlag != null : !this$fieldAccessFlag.equals(other$fieldAccessFlag))
			return false;
		final Object this$dataRuleType = this.getDataRuleType();
		final Object other$dataRuleType = other.getDataRuleType();
		if (this$dataRuleType == null ? other$dataRuleType != null : !this$dataRuleType.equals(other$dataRuleType))
			return false;
		final Object this$dataRuleTypeNumber = this.getDataRuleTypeNumber();
		final Object other$dataRuleTypeNumber = other.getDataRuleTypeNumber();
		if (this$dataRuleTypeNumber == null ? other$dataRuleTypeNumber != null : !this$dataRuleTypeNumber.equals(other$dataRuleTypeNumber))
			return false;
		return true;
	}

	/**
	 * A subclass can override this to refuse equality with plain BizDataDTO instances.
	 */
	protected boolean canEqual(Object other) {
		return other instanceof BizDataDTO;
	}

	/**
	 * Same fold as the context classes: result*59 plus each field's hash, with 43 for null. The
	 * enum fields use Enum.hashCode, which is identity-based, so their contribution can differ
	 * between runs of the program. Equal objects still hash alike within one run.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $assid1 = this.getAssid1();
		result = result * PRIME + ($assid1 == null ? 43 : $assid1.hashCode());
		final Object $assid2 = this.getAssid2();
		result = result * PRIME + ($assid2 == null ? 43 : $assid2.hashCode());
		final Object $assid3 = this.getAssid3();
		result = result * PRIME + ($assid3 == null ? 43 : $assid3.hashCode());
		final Object $data = this.getData();
		result = result * PRIME + ($data == null ? 43 : $data.hashCode());
		final Object $fieldAccessFlag = this.getFieldAccessFlag();
		result = result * PRIME + ($fieldAccessFlag == null ? 43 : $fieldAccessFlag.hashCode());
		final Object $dataRuleType = this.getDataRuleType();
		result = result * PRIME + ($dataRuleType == null ? 43 : $dataRuleType.hashCode());
		final Object $dataRuleTypeNumber = this.getDataRuleTypeNumber();
		result = result * PRIME + ($dataRuleTypeNumber == null ? 43 : $dataRuleTypeNumber.hashCode());
		return result;
	}

	/**
	 * The enum fields print through their toString, which by default is the constant name.
	 */
	public String toString() {
		return "BizDataDTO(assid1=" + this.getAssid1() + ", assid2=" + this.getAssid2() + ", assid3=" + this.getAssid3() + ", data=" + this.getData() + ", fieldAccessFlag=" + this.getFieldAccessFlag() + ", dataRuleType=" + this.getDataRuleType() + ", dataRuleTypeNumber=" + this.getDataRuleTypeNumber() + ")";
	}
}
