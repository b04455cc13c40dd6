<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:template match="/">
		<html>
			<head>
				<title>Historia_de_la_enfermedad_neoplasica_de_mama</title>
			</head>
			<body>
				<table>
					<thead>
						<tr>
							<th>
								<div>
									<strong>Codi</strong>
								</div>
							</th>
							<th>
								<div>
									<strong>Tipus de tumor</strong>
								</div>
							</th>
							<th>
								<div>
									<strong>Data del diagnostic</strong>
								</div>
							</th>
							<th>
								<div>
									<strong>Operada</strong>
								</div>
							</th>
						</tr>
					</thead>
					<tbody>
						<xsl:for-each select="dataroot/Historia_de_la_enfermedad_neoplasica_de_mama">
							<tr>
								<td><xsl:value-of select="*[1]"/></td>
								<td><xsl:value-of select="*[2]"/></td>
								<td><xsl:value-of select="*[3]"/></td>
								<td><xsl:value-of select="*[4]"/></td>
							</tr>
						</xsl:for-each>
					</tbody>
				</table>
			</body>
		</html>
	</xsl:template>
</xsl:stylesheet>
