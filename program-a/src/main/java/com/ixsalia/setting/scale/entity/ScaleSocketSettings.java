/*
 * Holds scale settings as public mutable fields. These cover connection switches and addresses,
 * brand and model, weight factor and tare, label and hotkey options, the selected scale items and
 * a product unit. equals compares every field and treats the selected item indexes as a set, and
 * clone makes a shallow copy that compares equal to its source. The class extends Observable, so
 * observers can be registered on an instance; a copy made by clone starts with none.
 */
package com.ixsalia.setting.scale.entity;

import com.ixsalia.db.entity.ProductUnitEntity;
import com.ixsalia.util.MultiSelector;
import com.ixsalia.util.StringCompareUtils;

import java.util.Iterator;
import java.util.Observable;

public class ScaleSocketSettings extends Observable
{
	public MultiSelector<String> selectedScaleItems;
	public ProductUnitEntity productUnitEntity;
	public boolean weightUnitEnabled;
	public boolean socketEnabled;
	public boolean posScaleEnabled;
	public boolean isOpenSocketPosScale;
	public boolean isShowAITestMode;
	public int scaleBrandType;
	public String scaleSocketDevice = "";
	public double scaleWeightFactor;
	public int scalePort;
	public String scaleSocketAlias = "";
	public String scaleSocketIp = "";
	public int scaleBrand;
	public double tareWeight;

	public String scaleName;

	public String identifier = "";
	public String scaleModel;

	public boolean printBarcode;
	public boolean showHotkey;
	public boolean sendOnSave;


	public boolean autoConnect;
	public int connectionType;
	public boolean autoSync;

	/**
	 * 是否是打印签
	 */
	public boolean printLabel;

	/**
	 * Index of the chosen AI computational power mode (ncnn, rknpu).
	 */
	public int aiComputationalPowerModeType;

	/**
	 * Compares the settings field by field and returns false at the first difference. Doubles use
	 * ==, so a NaN factor or tare never matches, while 0.0 and -0.0 do. Strings and the product
	 * unit go through StringCompareUtils.equals.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (obj == null) return false;
		if (!(obj instanceof ScaleSocketSettings)) return false;
		ScaleSocketSettings o = (ScaleSocketSettings) obj;
		if(socketEnabled != o.socketEnabled){
			return false;
		}
		if(printBarcode != o.printBarcode){
			return false;
		}
		if(showHotkey != o.showHotkey){
			return false;
		}
		if(sendOnSave != o.sendOnSave){
			return false;
		}
		if(autoConnect != o.autoConnect){
			return false;
		}
		if(connectionType != o.connectionType){
			return false;
		}
		if(autoSync != o.autoSync){
			return false;
		}
		if(isShowAITestMode != o.isShowAITestMode){
			return false;
		}
		if(posScaleEnabled != o.posScaleEnabled){
			return false;
		}
		if(isOpenSocketPosScale != o.isOpenSocketPosScale){
			return false;
		}
		if(!StringCompareUtils.equals(scaleSocketDevice, o.scaleSocketDevice)){
			return false;
		}
		if(!StringCompareUtils.equals(scaleSocketAlias, o.scaleSocketAlias)){
			return false;
		}
		if(scaleBrand != o.scaleBrand){
			return false;
		}
		if(scaleBrandType != o.scaleBrandType){
			return false;
		}
		if(scaleWeightFactor != o.scaleWeightFactor){
			return false;
		}
		if(scalePort != o.scalePort){
			return false;
		}
		if(tareWeight != o.tareWeight){
			return false;
		}
		if(!StringCompareUtils.equals(scaleSocketIp, o.scaleSocketIp)){
			return false;
		}
		if(!StringCompareUtils.equals(identifier, o.identifier)){
			return false;
		}
		if(!StringCompareUtils.equals(scaleModel, o.scaleModel)){
			return false;
		}
		if(!StringCompareUtils.equals(scaleName, o.scaleName)){
			return false;
		}
		if(!StringCompareUtils.equals(productUnitEntity, o.productUnitEntity)){
			return false;
		}
		if(aiComputationalPowerModeType != o.aiComputationalPowerModeType){
			return false;
		}
		if(printLabel != o.printLabel){
			return false;
		}
		if(weightUnitEnabled != o.weightUnitEnabled){
			return false;
		}
		// If either selection is null, the two are equal only when both are null.
		if(selectedScaleItems == null || o.selectedScaleItems == null){
			return selectedScaleItems == o.selectedScaleItems;
		}
		// both settings must select the same indexes
		Iterator<Integer> iterator = selectedScaleItems.getSelectedIndexList().iterator();
		// Checks both directions, so the index lists are compared as sets and order and repeats
		// are ignored. For example, [1, 3] matches [3, 1, 1] but does not match [1]. Each pass is
		// a nested scan, quadratic in the list length.
		while(iterator.hasNext()){
			Integer next = iterator.next();
			boolean b = false;
			for (Integer integer : o.selectedScaleItems.getSelectedIndexList()) {
				if(integer.intValue() == next.intValue()){
					b = true;
				}
			}
			if(!b){
				return false;
			}
		}
		// Second direction: every index selected in the other object must also be selected here.
		for (Integer other : o.selectedScaleItems.getSelectedIndexList()) {
			boolean found = false;
			for (Integer mine : selectedScaleItems.getSelectedIndexList()) {
				if(mine.intValue() == other.intValue()){
					found = true;
				}
			}
			if(!found){
				return false;
			}
		}
		return true;
	}

	/**
	 * Copies every field that equals compares, so the clone equals this object. selectedScaleItems
	 * and productUnitEntity are the same objects as in the source, so a change made through one
	 * object's selection shows in the other.
	 */
	@Override
	public ScaleSocketSettings clone() {
		ScaleSocketSettings clone = new ScaleSocketSettings();
		clone.socketEnabled = this.socketEnabled;
		clone.printLabel = this.printLabel;
		clone.aiComputationalPowerModeType = this.aiComputationalPowerModeType;
		clone.posScaleEnabled = this.posScaleEnabled;
		clone.isOpenSocketPosScale = this.isOpenSocketPosScale;
		clone.scaleSocketAlias = this.scaleSocketAlias;
		clone.scaleSocketDevice = this.scaleSocketDevice;
		clone.scaleBrand = this.scaleBrand;
		clone.scaleName = this.scaleName;
		clone.scaleSocketIp = this.scaleSocketIp;
		clone.identifier = this.identifier;
		clone.weightUnitEnabled = this.weightUnitEnabled;
		clone.selectedScaleItems = this.selectedScaleItems;
		clone.scaleWeightFactor = this.scaleWeightFactor;
		clone.scalePort = this.scalePort;
		clone.tareWeight = this.tareWeight;
		clone.printBarcode = this.printBarcode;
		clone.showHotkey = this.showHotkey;
		clone.sendOnSave = this.sendOnSave;
		clone.autoConnect = this.autoConnect;
		clone.connectionType = this.connectionType;
		clone.scaleModel = this.scaleModel;
		clone.autoSync = this.autoSync;
		clone.isShowAITestMode = this.isShowAITestMode;
		clone.scaleBrandType = this.scaleBrandType;
		clone.productUnitEntity = this.productUnitEntity;
		return clone;
	}
}
