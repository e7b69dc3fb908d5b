/*
 * Mutable holder for a support ticket's text, contact details and device or app details. Each of
 * its eleven String fields has a plain getter and setter with no checks, so any field is null
 * until it is set and then holds whatever reference was last passed in. Equality is Object
 * identity, since no equals or hashCode is defined.
 */
package com.fennenex.data;

public class Ticket
{
	private String description;
	private String subject;
	private String email;
	/**
	 * tipoIncidencia and idioma are free Strings; nothing here limits them to known values.
	 */
	private String tipoIncidencia;
	private String deviceModel;
	/**
	 * The lower-case uid spelling carries into getDeviceuid and setDeviceuid, so callers must use
	 * exactly those names.
	 */
	private String deviceuid;
	private String deviceVersion;
	private String appVersion;
	private String managerName;
	private String managerId;
	private String idioma;

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getSubject()
	{
		return subject;
	}

	public void setSubject(String subject)
	{
		this.subject = subject;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getTipoIncidencia()
	{
		return tipoIncidencia;
	}

	public void setTipoIncidencia(String tipoIncidencia)
	{
		this.tipoIncidencia = tipoIncidencia;
	}

	public String getDeviceModel()
	{
		return deviceModel;
	}

	public void setDeviceModel(String deviceModel)
	{
		this.deviceModel = deviceModel;
	}

	public String getDeviceuid()
	{
		return deviceuid;
	}

	public void setDeviceuid(String deviceuid)
	{
		this.deviceuid = deviceuid;
	}

	public String getDeviceVersion()
	{
		return deviceVersion;
	}

	public void setDeviceVersion(String deviceVersion)
	{
		this.deviceVersion = deviceVersion;
	}

	public String getAppVersion()
	{
		return appVersion;
	}

	public void setAppVersion(String appVersion)
	{
		this.appVersion = appVersion;
	}

	public String getManagerName()
	{
		return managerName;
	}

	public void setManagerName(String managerName)
	{
		this.managerName = managerName;
	}

	public String getManagerId()
	{
		return managerId;
	}

	public void setManagerId(String managerId)
	{
		this.managerId = managerId;
	}

	public String getIdioma()
	{
		return idioma;
	}

	public void setIdioma(String idioma)
	{
		this.idioma = idioma;
	}
}
