				<title>Tabla_principal</title>
									<strong>Codi</strong>
									<strong>Edat</strong>
