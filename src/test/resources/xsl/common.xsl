<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:template name="label">order <xsl:value-of select="@id"/></xsl:template>
</xsl:stylesheet>
